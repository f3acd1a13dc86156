/*
 * Pairs flow data with revenue data for one period. The field is named flow, so Gson uses the JSON
 * key "flow" even though the accessors say Quantity.
 */
package com.cloud.api.bean;

public class StatisticsDate extends BaseBean {

    /**
     * 流量数据
     */
    private QuantityData flow;
    /**
     * 收入数据
     */
    private RevenueData revenue;

    /**
     * Returns the flow field and may return null.
     */
    public QuantityData getQuantity() {
        return flow;
    }

    public RevenueData getRevenue() {
        return revenue;
    }

    /**
     * Writes into the field flow.
     */
    public void setQuantity(QuantityData quantity) {
        this.flow = quantity;
    }

    public void setRevenue(RevenueData revenue) {
        this.revenue = revenue;
    }
}
