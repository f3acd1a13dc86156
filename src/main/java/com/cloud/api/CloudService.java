package com.cloud.api;

/** 服务接口 <br/> */
public interface CloudService {

}
