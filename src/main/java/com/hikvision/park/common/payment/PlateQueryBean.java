/*
 * Carries the parameters of a paged plate or berth search within a park, along with the plates it
 * refers to.
 */
package com.hikvision.park.common.payment;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

public class PlateQueryBean extends RecordBase {

    public Long parkId;

    /**
     * 关键字支持车位号或车牌号 * 查询
     */
    public String keyword;
    /**
     * 排序字段
     */
    public String sortBy;
    public int type;
    public String plateNo;
    /**
     * 车位/车牌
     */
    public List<PlateInfo> plates;
    public Integer pageNo;
    public Integer pageSize;

}
