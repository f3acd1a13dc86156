/*
 * Pairs a deduction name with a numeric deduction type and returns both unchanged.
 */
package com.cloud.api.bean;

public class Deduction extends BaseBean {

    private String deductionName;
    private Integer deductionType;
    public String getDeductionName(){
        return deductionName;
    }

    public Integer getDeductionType(){
        return deductionType;
    }

    public void setDeductionName(String deductionName){
        this.deductionName = deductionName;
    }
    public void setDeductionType(Integer deductionType){
        this.deductionType = deductionType;
    }
}
