/*
 * Describes one recharge option: a tag name, an explanation text and a price.
 */
package com.cloud.api.bean;

public class RechargePackage extends BaseBean {

    /**
     * 详情描述
     */
    private String explain;
    /**
     * 价格
     */
    private Integer price;
    /**
     * 标签名
     */
    private String tagName;

    public String getExplain() {
        return explain;
    }

    /**
     * Boxed Integer price that may be null; this class applies no unit conversion.
     */
    public Integer getPrice() {
        return price;
    }

    public String getTagName() {
        return tagName;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
