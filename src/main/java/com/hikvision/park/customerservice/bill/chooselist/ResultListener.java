/*
 * Lets a success callback be passed where an RxJava Consumer is expected: accept simply forwards
 * to onSuccess.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import io.reactivex.functions.Consumer;

/**
 * 请求成功回调，交给 requestSimple 作为成功处理
 */
public interface ResultListener<T> extends Consumer<T> {

    void onSuccess(T result);

    @Override
    default void accept(T result) {
        onSuccess(result);
    }
}
