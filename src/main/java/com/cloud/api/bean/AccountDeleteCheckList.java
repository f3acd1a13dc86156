/*
 * Wraps a deletable flag and the list of per-item deletion checks, each an AccountDeleteCheckInfo.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountDeleteCheckList extends BaseBean {

    private Integer isDeletable;
    /**
     * Gson fills this list from either the "checkList" or the "results" JSON key, so both payload
     * shapes land in the same field.
     */
    @SerializedName(value = "checkList",
            alternate = {"results"})
    private List<AccountDeleteCheckInfo> list;

    public Integer getIsDeletable() {
        return isDeletable;
    }

    public List<AccountDeleteCheckInfo> getList() {
        return list;
    }

    public void setIsDeletable(Integer isDeletable) {
        this.isDeletable = isDeletable;
    }

    public void setList(List<AccountDeleteCheckInfo> list) {
        this.list = list;
    }

}
