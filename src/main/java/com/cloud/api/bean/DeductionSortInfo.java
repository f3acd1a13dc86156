/*
 * Holds an ordered list of deductions together with an integer active flag.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

public class DeductionSortInfo extends BaseBean {

    /**
     * This is a raw integer flag with no boolean helper and may be null.
     */
    private Integer isActive;
    private List<Deduction> list;
    public Integer getIsActive(){
        return isActive;
    }
    /**
     * When no list is stored, a new empty ArrayList comes back on every call and is never saved,
     * so items added to it are lost; to change the contents, call setList first.
     */
    public List<Deduction> getList(){
        return list == null ? new ArrayList<>() : list;
    }
    public void setIsActive(Integer isActive){
        this.isActive = isActive;
    }
    public void setList(List<Deduction> list){
        this.list = list;
    }
}
