package com.cloud.api.exception;

/**
 * 登录token失效的异常
 */
public class TokenExpiredException extends RuntimeException {
}
