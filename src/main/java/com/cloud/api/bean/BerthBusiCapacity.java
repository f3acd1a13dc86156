/*
 * Carries one berth lock capacity value and never reports it as missing or zero.
 */
package com.cloud.api.bean;

public class BerthBusiCapacity extends BaseBean {

    private Integer lockCapacity;

    /**
     * Null or 0 both come back as 1, so callers can safely divide by or loop over the result; for
     * example 0 gives 1 and 3 gives 3.
     */
    public Integer getLockCapacity(){
        return lockCapacity != null && lockCapacity != 0 ? lockCapacity : 1;
    }

    public void setLockCapcity(Integer lockCapacity){
        this.lockCapacity = lockCapacity;
    }
}
