package com.hikvision.park.common.storage;

import com.hikvision.common.util.SDCardUtils;
import com.hikvision.park.common.GlobalApplication;

import java.io.File;

/**
 * 文件存储路径
 */

public class StoragePaths {

    /**
     * 应用文件根路径
     */
    public static final String root = SDCardUtils.getApplicationSDCardPath(
            GlobalApplication.getInstance(), "DatongPark") + File.separator;
    /**
     * 升级文件路径
     */
    public static final String upgradeDir = root + "Upgrade" + File.separator;
    /**
     * 资源文件路径
     */
    public static final String resourcesDir = root + "Resources" + File.separator;
    /**
     * 推送消息文件路径
     */
    public static final String pushDir = resourcesDir + "Push" + File.separator;

    /**
     * 头像存储路径
     */
    public static final String avatarDir = resourcesDir + "Avatar" + File.separator;

    /**
     * 日志文件路径
     */
    public static final String logDir = root + "Log" + File.separator;

    /**
     * 崩溃日志文件路径
     */
    public static final String crashDir = logDir + "crash" + File.separator;
}
