/*
 * Supplies the account-deletion screens with their check data and sends the final delete request.
 * loadCheckList serves the check items from a JSON copy cached in shared preferences and fetches
 * and caches them only when that copy is empty. loadCheckResult always asks the server and also
 * reports whether deletion is allowed, and requestDeleteCheck sends the confirmation. Each method
 * casts the attached view to the interface it needs, so the attached view must implement that
 * interface.
 */
package com.hikvision.park.setting.account.delete;

import android.text.TextUtils;

import com.cloud.api.bean.AccountDeleteCheckInfo;
import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.RetrofitClient;
import com.google.gson.reflect.TypeToken;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AccountDeleteCheckPresenter extends BasePresenter<Object> {
    /**
     * The view is handed this same list instance, so a later load that clears and refills it
     * changes what the view holds. A cache hit replaces the field with the newly parsed list.
     */
    private List<AccountDeleteCheckInfo> accountDeleteList = new ArrayList<>();
    public void requestDeleteCheck() {
        requestSimple(apiClient.deleteAccount(), new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean result) throws Exception {
                ((AccountDeleteCheckView) getAttachedView()).onDeleteCheckPassed();
            }
        });
    }

    public void loadCheckList() {
        String SP_ACCOUNT_DELETE = (String) SPUtils.get(getContext(), "ACCOUNT_DELETE_LIST_ITEM", "");
        // Any non-empty cached string skips the request, so the server is asked only while the key
        // still holds an empty string.
        if (!TextUtils.isEmpty(SP_ACCOUNT_DELETE)) {
            accountDeleteList = RetrofitClient.createGson().fromJson(
                    SP_ACCOUNT_DELETE, new TypeToken<List<AccountDeleteCheckInfo>>() {}.getType());
            ((AccountDeleteCheckListView) getAttachedView()).showAccountList(accountDeleteList);
            return;
        }

        requestSimple(apiClient.fetchAccountDeleteCheckList(), new Consumer<AccountDeleteCheckList>() {
            @Override
            public void accept(AccountDeleteCheckList accountDelete) throws Exception {
                accountDeleteList.clear();
                accountDeleteList.addAll(accountDelete.getList());
                ((AccountDeleteCheckListView) getAttachedView()).showAccountList(accountDeleteList);
                // Only the item list is cached, not the whole response, because only the list is
                // read back on the next cache hit.
                String accountDeleteString = RetrofitClient.createGson().toJson(accountDelete.getList());
                SPUtils.put(getContext(), "ACCOUNT_DELETE_LIST_ITEM", accountDeleteString);
            }
        });
    }

    public void loadCheckResult() {
        requestSimple(apiClient.getAccountDeleteCheckResult(), new Consumer<AccountDeleteCheckList>() {
            @Override
            public void accept(AccountDeleteCheckList accountDelete) throws Exception {
                accountDeleteList.clear();
                accountDeleteList.addAll(accountDelete.getList());
                ((AccountDeleteCheckView) getAttachedView()).showCheckList(accountDeleteList);
                ((AccountDeleteCheckView) getAttachedView()).showDeletableState(accountDelete.getIsDeletable() == 1);
            }
        });
    }
}
