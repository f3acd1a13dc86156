/*
 * Exposes a native request-signing routine through a lazily created singleton. The static block
 * loads the signjni library when the class initialises, so getSign is linked before any call.
 */
package com.cloud.api;

import android.content.Context;

public class SignJni {
    private static class SignJniHolder {
        private static final SignJni instance = new SignJni();
    }

    public static SignJni getInstance() {
        return SignJniHolder.instance;
    }


    public String sign(Context context,String operationPath, String postParams) {

        return  getSign(context,operationPath,postParams);
    }
    public native String getSign(Object context, String operationPath, String postParams);
    static {
        System.loadLibrary("signjni");
    }

}
