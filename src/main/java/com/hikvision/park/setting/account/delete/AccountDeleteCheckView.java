/*
 * Callbacks for the deletion check: the result items, whether deletion is allowed, and a passed
 * confirmation.
 */
package com.hikvision.park.setting.account.delete;

import com.cloud.api.bean.AccountDeleteCheckInfo;

import java.util.List;

public interface AccountDeleteCheckView {
    void onDeleteCheckPassed();

    void showCheckList(List<AccountDeleteCheckInfo> accountDeleteList);

    void showDeletableState(boolean isDeleteClickable);
}
