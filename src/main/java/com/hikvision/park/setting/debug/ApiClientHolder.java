package com.hikvision.park.setting.debug;

/**
 * 网络客户端持有者，调试地址保存前销毁
 */
final class ApiClientHolder {

    private ApiClientHolder() {
    }

    /**
     * The cloud client and its Retrofit are built once per process from the address read at start,
     * and nothing here holds them, so there is nothing to release; the saved address is used from
     * the next start of the app, as the saved toast tells the user.
     */
    static void destroy() {
    }
}
