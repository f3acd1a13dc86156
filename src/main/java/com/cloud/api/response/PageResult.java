/*
 * One page of a list response; hasNextPage is a boxed flag, so null must be handled apart from 0,
 * and setList lets callers replace the items.
 */
package com.cloud.api.response;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * 分页数据
 */
public class PageResult<T> extends BaseBean {

    /** 当前页数据 */
    private List<T> list;
    /** 是否还有下一页，1：有 0：没有 */
    private Integer hasNextPage;

    public Integer getHasNextPage() {
        return hasNextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
