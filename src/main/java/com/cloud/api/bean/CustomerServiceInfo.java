package com.cloud.api.bean;

/**
 * 客服信息
 */
public class CustomerServiceInfo extends BaseBean {
}
