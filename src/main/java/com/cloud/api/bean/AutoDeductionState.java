/*
 * Reports the automatic deduction state as an Integer code together with an explanation text, both
 * stored and returned unchanged with no defaults or checks.
 */
package com.cloud.api.bean;

public class AutoDeductionState extends BaseBean {

    private Integer deductionState;
    private String explain;

    public Integer getDeductionState() {
        return deductionState;
    }

    public String getExplain() {
        return explain;
    }

    public void setDeductionState(Integer deductionState) {
        this.deductionState = deductionState;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

}
