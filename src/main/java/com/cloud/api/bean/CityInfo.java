/*
 * Describes a city by name, province, first letter and a header id, with accessors that store and
 * return values unchanged.
 */
package com.cloud.api.bean;

public class CityInfo extends BaseBean {

    private String cityName;
    /**
     * Kept as a string, as received, and not checked here to be a single character.
     */
    private String firstLetter;
    /**
     * This is an Integer that may be null.
     */
    private Integer headerId;
    private String provinceName;

    public String getCityName(){
        return cityName;
    }
    public String getFirstLetter(){
        return firstLetter;
    }
    public Integer getHeaderId(){
        return headerId;
    }
    public String getProvinceName(){
        return provinceName;
    }
    public void setCityName(String cityName){
        this.cityName = cityName;
    }
    public void setFirstLetter(String firstLetter){
        this.firstLetter = firstLetter;
    }
    public void setHeaderId(Integer headerId){
        this.headerId = headerId;
    }
    public void setProvinceName(String provinceName){
        this.provinceName = provinceName;
    }
}
