/*
 * Receives the list of account-deletion check items to display.
 */
package com.hikvision.park.setting.account.delete;

import com.cloud.api.bean.AccountDeleteCheckInfo;

import java.util.List;

public interface AccountDeleteCheckListView {
  void showAccountList(List<AccountDeleteCheckInfo> accountDeleteList);
}
