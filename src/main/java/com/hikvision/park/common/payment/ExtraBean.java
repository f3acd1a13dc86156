/*
 * Record type that adds no fields to the inherited code.
 */
package com.hikvision.park.common.payment;

public class ExtraBean extends RecordBase {

}
