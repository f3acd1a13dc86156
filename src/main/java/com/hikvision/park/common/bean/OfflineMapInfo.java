/*
 * Holds an offline map's name and file path; both getters are @Bindable so data-binding layouts
 * can read them.
 */
package com.hikvision.park.common.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 离线地图相关信息
 */
public class OfflineMapInfo extends BaseObservable {
    private String mapName;
    private String mapPath;

    @Bindable
    public String getMapName() {
        return mapName;
    }

    @Bindable
    public String getMapPath() {
        return mapPath;
    }
}
