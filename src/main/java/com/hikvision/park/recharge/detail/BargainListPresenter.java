/*
 * Pages through the user's balance records, keeping the raw records and the view items made from
 * them side by side. The first page replaces both lists and hands the item list to the view. Later
 * pages use the last loaded record's id as the cursor and are appended.
 */
package com.hikvision.park.recharge.detail;

import com.cloud.api.bean.BargainInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BargainListPresenter extends BasePresenter<BargainListView> {
    private List<BargainInfo> bargainInfos = new ArrayList<>();
    private List<BargainItem> items = new ArrayList<>();
    /**
     * 1 means the server reported another page; any other value makes loadMore stop.
     */
    private Integer hasNextPage = 0;

    private List<BargainItem> toItems(List<BargainInfo> bargainInfos) {
        List<BargainItem> items = new ArrayList<>();
        if (bargainInfos != null) {
            for (BargainInfo bargainInfo : bargainInfos) {
                BargainItem item = new BargainItem();
                item.bargainMonth.set(bargainInfo.getBargainMonth());
                item.bargainDayTime.set(bargainInfo.getBargainDayTime());
                item.bargainName.set(bargainInfo.getBargainName());
                item.bargainAmount.set(bargainInfo.getBargainAmount());
                // The header id is the number formed by the digits in the month text, so rows
                // whose month text has the same digits share a sticky header.
                item.monthId.set(Integer.valueOf(StringUtils.getDigitsFromText(bargainInfo.getBargainMonth())));
                // A missing balance shows as empty text instead of failing the Long conversion.
                if (bargainInfo.getBalanceAmount() == null) {
                    item.balanceAmount.set("");
                } else {
                    item.balanceAmount.set(AmountUtils.fen2yuan(Long.valueOf(bargainInfo.getBalanceAmount())));
                }
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected void attachView(BargainListView view) {
        super.attachView(view);
        // Loading only when nothing is held keeps the pages already fetched when the view
        // reattaches.
        if (items.size() == 0) {
            loadBargains(0);
        }
    }

    public void loadBargains(Integer positionId) {
        // positionId 0 asks for the first page; any other value is the id of the last record
        // loaded.
        requestSimple(apiClient.getUserBargainList(positionId, 20, 0), bargainInfoPageResult -> {
            List<BargainItem> newItems = toItems(bargainInfoPageResult.getList());
            if (positionId == 0) {
                hasNextPage = bargainInfoPageResult.getHasNextPage();
                bargainInfos.clear();
                items.clear();
                if (bargainInfoPageResult.getList() != null) {
                    bargainInfos.addAll(bargainInfoPageResult.getList());
                }
                items.addAll(newItems);
                getAttachedView().showBargains(items);
            } else {
                // A later page is applied only if its cursor still matches the last loaded record.
                // When two loadMore calls send the same cursor, the first non-empty reply appends
                // and changes the last id, and the second reply is dropped.
                if (bargainInfos.get(bargainInfos.size() - 1).getBargainId().intValue() == positionId) {
                    hasNextPage = bargainInfoPageResult.getHasNextPage();
                    if (bargainInfoPageResult.getList() != null) {
                        bargainInfos.addAll(bargainInfoPageResult.getList());
                    }
                    items.addAll(newItems);
                    getAttachedView().notifyDataChanged();
                }
            }
        });
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            loadBargains(bargainInfos.get(bargainInfos.size() - 1).getBargainId());
        } else {
            getAttachedView().onNoMorePages();
        }
    }
}
