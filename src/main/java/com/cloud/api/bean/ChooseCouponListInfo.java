/*
 * Pairs a list of coupons to choose from with a limit on how many can be picked.
 */
package com.cloud.api.bean;

import java.util.List;

public class ChooseCouponListInfo extends BaseBean {

    /**
     * Returned as the same list that was set, and may be null.
     */
    private List<Coupon> list;
    private Integer numberLimit;

    public List<Coupon> getList(){
        return list;
    }
    /**
     * Null is treated as no limit and becomes Integer.MAX_VALUE, while 0 stays 0 and so allows no
     * picks.
     */
    public Integer getNumberLimit(){
        return numberLimit == null ? Integer.MAX_VALUE : numberLimit;
    }
    public void setList(List<Coupon> list){
        this.list = list;
    }
    public void setNumberLimit(Integer numberLimit){
        this.numberLimit = numberLimit;
    }
}
