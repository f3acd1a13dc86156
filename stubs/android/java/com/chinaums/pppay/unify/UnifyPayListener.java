/** Stand-in for the ChinaUMS pay plugin's result listener: gets the plugin's result code and message. */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
