/*
 * Base for the payment records, giving each one an int code field.
 */
package com.hikvision.park.common.payment;

public class RecordBase {

    public int code;

}
