/*
 * Calls the list presenter makes into its screen: first page, refresh, end.
 */
package com.hikvision.park.recharge.detail;

import java.util.List;

interface BargainListView {
    void showBargains(List<BargainItem> bargains);

    void notifyDataChanged();

    void onNoMorePages();
}
