/*
 * Dynamic proxy handler that forwards each interface call, with its arguments, to the service
 * object given at construction and returns its result.
 */
package com.cloud.api.proxy;

import android.content.Context;

import com.cloud.api.RetrofitClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 接口服务的代理：每个调用原样交给Retrofit生成的实现
 */
public class ServiceInvocationHandler implements InvocationHandler {

    private final Object service;

    public ServiceInvocationHandler(Context context, Object service, RetrofitClient client) {
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // For a method with no parameters args is null, which Method.invoke accepts as no
            // arguments.
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // Rethrows the cause so callers see the service's own exception, such as an
            // ApiException, instead of the reflective wrapper.
            throw e.getCause();
        }
    }
}
