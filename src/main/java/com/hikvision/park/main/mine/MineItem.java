/*
 * Holds one grid entry: a title string resource, an icon resource, an itemType that picks its
 * layout and click target, and an untyped extra.
 */
package com.hikvision.park.main.mine;

import androidx.annotation.IdRes;

public class MineItem {

    @IdRes
    private int titleRes;
    @IdRes
    private int iconRes;
    private int itemType;
    /**
     * The fragment reads extra as an Integer count or amount; some paths accept null.
     */
    private Object extra;

    public int getIconRes() {
        return iconRes;
    }

    public int getItemType() {
        return itemType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public Object getExtra() {
        return extra;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

}
