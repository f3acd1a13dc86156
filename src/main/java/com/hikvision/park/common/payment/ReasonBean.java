/*
 * Record that adds a nullable numeric reason to the code.
 */
package com.hikvision.park.common.payment;

public class ReasonBean extends RecordBase {
    public Integer reason;
}
