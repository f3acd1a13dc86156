/*
 * Orders CityInfo entries by plain String comparison of their stored first letters, so cities with
 * the same initial end up next to each other.
 */
package com.hikvision.park.search;

import com.cloud.api.bean.CityInfo;

import java.util.Comparator;

/**
 * 根据城市名称的首字母进行排序的比较器
 */
class CityFirstLetterComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo o1, CityInfo o2) {
        return o1.getFirstLetter().compareTo(o2.getFirstLetter());
    }
}
