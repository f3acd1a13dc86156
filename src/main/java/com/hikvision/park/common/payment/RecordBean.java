/*
 * Record adding a berth id, name, note and count.
 */
package com.hikvision.park.common.payment;

public class RecordBean extends RecordBase {
    public Long berthId;
    public String name;
    public String note;
    public Integer count;
}
