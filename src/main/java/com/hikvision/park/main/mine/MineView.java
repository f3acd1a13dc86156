/*
 * Declares what the account screen view offers: three show methods that build a grid from an item
 * list, and notify methods that refresh an already-built grid, either whole or at one position.
 */
package com.hikvision.park.main.mine;

import java.util.List;

public interface MineView {

    /**
     * 显示服务项列表
     *
     * @param services 服务项
     */
    void showServiceItems(List<MineItem> services);

    /**
     * 显示业务项列表
     *
     * @param businessList 业务列表
     */
    void showMainBusinessItems(List<MineItem> businessList);

    /**
     * 显示各种数量计数列表项
     *
     * @param countInfoList 各种计数
     */
    void showVariousCountInfo(List<MineItem> countInfoList);

    void notifyVariousCountDataChanged();

    void notifyMainBusinessItemChanged(int position);

    void notifyMainBusinessDataChanged();

    void notifyServiceItemChanged(int position);

    void notifyServiceDataChanged();

}
