/*
 * Collects key:value pairs joined by '|' to form a parking query parameter string.
 */
package com.hikvision.park.common.user;

/**
 * 根据业务查询构建 parkingQueryParam
 */

public class ParamStringBuilder {

    private StringBuilder params;

    public ParamStringBuilder() {
        params = new StringBuilder();
    }

    public ParamStringBuilder add(String param, String value) {
        params.append(param).append(":").append(value).append("|");
        return this;
    }

    /**
     * Each add leaves a trailing '|' that build strips off. For example add("a","1").add("b","2")
     * gives "a:1|b:2", and no adds gives "".
     */
    public String build() {
        if (params.length() == 0) {
            return "";
        }
        String result = params.toString();
        result = result.substring(0, result.length() - 1);
        return result;
    }
}
