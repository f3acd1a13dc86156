/*
 * Builds and refreshes the three item lists of the personal center screen: business entries,
 * function entries and count statistics. Optional entries are chosen from ConfigStore flags and
 * the app config held in UserSession. Each refresh method builds its list on the first call and
 * hands it to the view; on later calls it clears and refills that same list object and only tells
 * the view the data changed. loadVariousInfo fetches the user's counts and balance, patches the
 * built items in place, then caches the result in variousInfo, which the count getters read.
 * attachView wipes that cache and zeroes the shown counts once the user is no longer logged in.
 */
package com.hikvision.park.main.mine;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VariousInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Presenter
 */
public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Last counts fetched by loadVariousInfo. It is null before the first successful load and
     * after attachView detects a logout, and then every getter below returns 0.
     */
    private VariousInfo variousInfo;

    /**
     * Item type numbers are unique only within one list: type 1 is the balance row here, the
     * parking fee row in businessItems and the vehicle count in statisticItems, and every lookup
     * by type relies on that.
     */
    private List<MineItem> functionItems = new ArrayList<>();
    private List<MineItem> businessItems = new ArrayList<>();
    private List<MineItem> statisticItems = new ArrayList<>();

    private int getAmount() {
        return variousInfo != null ? variousInfo.getAmount() : 0;
    }

    private int getCouponCount() {
        return variousInfo != null ? variousInfo.getCouponNum() : 0;
    }

    private int getLockCount() {
        return variousInfo != null ? variousInfo.getLockNum() : 0;
    }

    private int getVehicleCount() {
        return variousInfo != null ? variousInfo.getVehicleNum() : 0;
    }

    private int getCollectionCount() {
        return variousInfo != null ? variousInfo.getCollectionNum() : 0;
    }

    private int getParkingBillCount() {
        return variousInfo != null ? variousInfo.getParkingBillNum() : 0;
    }


    /**
     * Appends to businessItems without clearing, so callers must clear first. The parking fee row
     * is always added first with type 1, which is why updateParkingBillCount finds it at index 0
     * once the list is built.
     */
    private void buildBusinessItems() {
        MineItem mainBusinessItemUnpaidBill = new MineItem();
        mainBusinessItemUnpaidBill.setTitleRes(R.string.pay_parking_fee);
        mainBusinessItemUnpaidBill.setIconRes(R.drawable.ic_main_business_parking_payment);
        mainBusinessItemUnpaidBill.setItemType(1);
        // Pending bill count from the cached info, 0 when nothing has been loaded yet.
        mainBusinessItemUnpaidBill.setExtra(getParkingBillCount());
        businessItems.add(mainBusinessItemUnpaidBill);

        MineItem myBooksItem = new MineItem();
        myBooksItem.setTitleRes(R.string.payment_record);
        myBooksItem.setIconRes(R.drawable.ic_main_business_parking_record);
        myBooksItem.setItemType(2);
        businessItems.add(myBooksItem);

        if (ConfigStore.isBookable()) {
            MineItem mainBusinessItem = new MineItem();
            mainBusinessItem.setTitleRes(R.string.book_order);
            mainBusinessItem.setIconRes(R.drawable.ic_main_business_book);
            mainBusinessItem.setItemType(3);
            businessItems.add(mainBusinessItem);
        }

        if (ConfigStore.isBagable()) {
            MineItem mainBusinessItem = new MineItem();
            mainBusinessItem.setTitleRes(R.string.bag_manage);
            mainBusinessItem.setIconRes(R.drawable.ic_main_business_bag);
            mainBusinessItem.setItemType(4);
            businessItems.add(mainBusinessItem);
        }
    }

    /**
     * The order of additions sets the on-screen order. The balance and withhold rows need a
     * non-null app config, while the lock, invoice and the three fixed rows do not. With no app
     * config and no optional flags, the list holds just customer service, recommend and settings.
     */
    private void buildFunctionItems() {
        AppConfigInfo appConfig = UserSession.getInstance(getContext()).getAppConfigInfo();
        if (appConfig != null) {
            // 账户余额
            if (appConfig.getBalanceEnable() != null && appConfig.getBalanceEnable() == 1) {
                MineItem accountBalance = new MineItem();
                accountBalance.setTitleRes(R.string.account_balance);
                accountBalance.setIconRes(R.drawable.ic_mine_amount);
                accountBalance.setItemType(1);
                accountBalance.setExtra(getAmount());
                functionItems.add(accountBalance);
            }
            // 自动扣费签约
            if (ConfigStore.isAutoDeduction()) {
                if (appConfig.getICBCEnable() == 1) {
                    MineItem withhold = new MineItem();
                    withhold.setTitleRes(R.string.open_withhold);
                    withhold.setIconRes(R.drawable.ic_mine_withhold);
                    withhold.setItemType(2);
                    functionItems.add(withhold);
                }
            }
        }
        // 远程控锁
        if (ConfigStore.isLock()) {
            MineItem controlLock = new MineItem();
            controlLock.setTitleRes(R.string.control_lock);
            controlLock.setIconRes(R.drawable.ic_mine_control_lock);
            controlLock.setItemType(3);
            functionItems.add(controlLock);
        }
        // 发票管理
        if (ConfigStore.isInvoice()) {
            MineItem invoiceManage = new MineItem();
            invoiceManage.setTitleRes(R.string.invoice_manage);
            invoiceManage.setIconRes(R.drawable.ic_mine_invoice_manage);
            invoiceManage.setItemType(4);
            functionItems.add(invoiceManage);
        }

        MineItem customerService = new MineItem();
        customerService.setTitleRes(R.string.customer_service);
        customerService.setIconRes(R.drawable.ic_mine_customer_service);
        customerService.setItemType(5);
        functionItems.add(customerService);

        MineItem recommend = new MineItem();
        recommend.setTitleRes(R.string.recommend_to_friends);
        recommend.setIconRes(R.drawable.ic_mine_recommend);
        recommend.setItemType(6);
        functionItems.add(recommend);

        MineItem systemSetting = new MineItem();
        systemSetting.setTitleRes(R.string.system_setting);
        systemSetting.setIconRes(R.drawable.ic_mine_setting);
        systemSetting.setItemType(7);
        functionItems.add(systemSetting);
    }

    /**
     * isInitial is true only for the first build from refreshStatisticItems. The vehicle count
     * then gets -1 instead of a real value, while the other counts take the cached value or 0.
     */
    private void buildStatisticItems(boolean isInitial) {
        MineItem vehicleItem = new MineItem();
        vehicleItem.setTitleRes(R.string.vehicle);
        // Example: the first build shows -1 for vehicles; a later rebuild after loadVariousInfo
        // reported 3 vehicles shows 3.
        vehicleItem.setExtra(isInitial ? -1 : getVehicleCount());
        vehicleItem.setItemType(1);
        statisticItems.add(vehicleItem);

        MineItem collectionsItem = new MineItem();
        collectionsItem.setTitleRes(R.string.collection);
        collectionsItem.setExtra(getCollectionCount());
        collectionsItem.setItemType(2);
        statisticItems.add(collectionsItem);

        if (ConfigStore.isCoupon()) {
            MineItem couponItem = new MineItem();
            couponItem.setTitleRes(R.string.coupon);
            couponItem.setExtra(getCouponCount());
            couponItem.setItemType(3);
            statisticItems.add(couponItem);
        }

        if (ConfigStore.isLock()) {
            MineItem lockItem = new MineItem();
            lockItem.setTitleRes(R.string.parking_lock);
            lockItem.setExtra(getLockCount());
            lockItem.setItemType(4);
            statisticItems.add(lockItem);
        }
    }

    /**
     * The first call passes the list to the view. Later calls refill that same list object, so a
     * data-changed notice is enough and the view is not handed a new list.
     */
    public void refreshBusinessItems() {
        if (businessItems.isEmpty()) {
            buildBusinessItems();
            getAttachedView().showMainBusinessItems(businessItems);
        } else {
            businessItems.clear();
            buildBusinessItems();
            getAttachedView().notifyMainBusinessDataChanged();
        }
    }

    /**
     * Same first-show-then-refill pattern as refreshBusinessItems, applied to functionItems.
     */
    public void refreshFunctionItems() {
        if (functionItems.isEmpty()) {
            buildFunctionItems();
            getAttachedView().showServiceItems(functionItems);
        } else {
            functionItems.clear();
            buildFunctionItems();
            getAttachedView().notifyServiceDataChanged();
        }
    }

    /**
     * Same pattern for statisticItems; only the first build passes isInitial as true.
     */
    public void refreshStatisticItems() {
        if (statisticItems.isEmpty()) {
            buildStatisticItems(true);
            getAttachedView().showVariousCountInfo(statisticItems);
        } else {
            statisticItems.clear();
            buildStatisticItems(false);
            getAttachedView().notifyVariousCountDataChanged();
        }
    }

    /**
     * The callback parameter shadows the field, so getAmount and getParkingBillCount inside still
     * read the previous cached info until the final assignment.
     */
    public void loadVariousInfo() {
        requestWithLoading(apiClient.getUserVariousInfo(), false, variousInfo -> {
            // 更新计数项目信息
            for (MineItem item : statisticItems) {
                switch (item.getItemType()) {
                    case 1:
                        item.setExtra(variousInfo.getVehicleNum());
                        break;
                    case 2:
                        item.setExtra(variousInfo.getCollectionNum());
                        break;
                    case 3:
                        item.setExtra(variousInfo.getCouponNum());
                        break;
                    case 4:
                        item.setExtra(variousInfo.getLockNum());
                        break;
                }
            }
            getAttachedView().notifyVariousCountDataChanged();
            // 更新账户余额
            if (getAmount() != variousInfo.getAmount()) {
                // index tracks the adapter position of the matched row.
                int index = 0;
                for (MineItem item : functionItems) {
                    if (item.getItemType() == 1) {
                        item.setExtra(variousInfo.getAmount());
                        getAttachedView().notifyServiceItemChanged(index);
                        break;
                    }
                    index++;
                }
            }
            // 更新待缴停车账单数
            if (getParkingBillCount() != variousInfo.getParkingBillNum()) {
                // Only pushes to the view when the pending bill count actually changed.
                updateParkingBillCount(variousInfo.getParkingBillNum());
            }
            // Must stay last: assigning earlier would make both comparisons above always equal,
            // and the balance and bill rows would never update.
            this.variousInfo = variousInfo;
        });
    }

    /**
     * Writes the count into the type 1 business row and notifies only that position. If
     * businessItems is still empty, nothing is notified.
     */
    private void updateParkingBillCount(int parkingBillCount) {
        int index = 0;
        for (MineItem item : businessItems) {
            if (item.getItemType() == 1) {
                item.setExtra(parkingBillCount);
                getAttachedView().notifyMainBusinessItemChanged(index);
                break;
            }
            index++;
        }
    }

    @Override
    protected void attachView(MineView mvpView) {
        super.attachView(mvpView);
        // Checked on every attach, so a logout made elsewhere is picked up when this view comes
        // back.
        boolean isLogin = accountManager.isLoggedIn();
        // The variousInfo check makes the reset run once per logout. Afterwards the cache is null,
        // so later attaches skip it until a new load succeeds.
        if (!isLogin && variousInfo != null) {
            // 清除用户数据
            variousInfo = null;
            // 计数清零
            for (MineItem item : statisticItems) {
                // Every statistic count goes to 0 for the logged-out state.
                item.setExtra(0);
            }
            getAttachedView().notifyVariousCountDataChanged();
            // 刷新账户余额项
            int index = 0;
            for (MineItem item : functionItems) {
                if (item.getItemType() == 1) {
                    getAttachedView().notifyServiceItemChanged(index);
                    break;
                }
                index++;
            }
            // 待缴账单清空
            updateParkingBillCount(0);
        }
    }
}
