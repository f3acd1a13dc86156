/*
 * Adds a constraint description string to a paged result, keeping the item type generic so the
 * paging fields come from PageResult unchanged.
 */
package com.cloud.api.bean;

import com.cloud.api.response.PageResult;

public class FeedbackParkRecordList<T> extends PageResult<T> {

    private String constraintDesc;

    public String getConstraintDesc(){
        return constraintDesc;
    }

    public void setConstraintDesc(String constraintDesc){
        this.constraintDesc = constraintDesc;
    }
}
