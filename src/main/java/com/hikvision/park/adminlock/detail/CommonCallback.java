/*
 * Adapts an RxJava Consumer to a named onSuccess method; accept forwards each value unchanged.
 */
package com.hikvision.park.adminlock.detail;

import io.reactivex.functions.Consumer;

/**
 * 请求成功回调，作为requestSimple的成功处理传入
 */
public interface CommonCallback<T> extends Consumer<T> {

    void onSuccess(T data);

    @Override
    default void accept(T data) {
        onSuccess(data);
    }
}
