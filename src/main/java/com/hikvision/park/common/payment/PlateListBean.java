/*
 * Plate list record adding a plate status, a remark and tag strings.
 */
package com.hikvision.park.common.payment;

import java.util.List;

public class PlateListBean extends RecordBase {

    public Integer status; //车牌状态
    public String remark;
    public List<String> tags;
}
