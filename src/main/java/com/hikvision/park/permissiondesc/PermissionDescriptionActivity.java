/*
 * Shows a permission explanation screen with a list of three runtime permissions, all ticked at
 * first, which the user can toggle. Below the list is a tip text with two clickable links that
 * open web pages. initData inflates the view binding first and then builds the list and the tip,
 * because both steps write into the binding. Agree stores false under "close_app_flag", requests
 * only the ticked permissions and finishes whatever the answer. Disagree stores true and finishes.
 * The back key is swallowed, so the screen closes only through these buttons.
 */
package com.hikvision.park.permissiondesc;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.PermissionUtil;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.databinding.ActivityPerimissionDescriptionBinding;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity that explains three permissions and asks the user to accept or refuse them before
 * continuing.
 */
@Deprecated
public class PermissionDescriptionActivity extends BaseActivity {

    /**
     * Null until initData inflates it; every setup method and the agree handler read views through
     * it.
     */
    private ActivityPerimissionDescriptionBinding binding;

    /**
     * Builds the items in a fixed order: location, phone state, storage. Each item starts checked
     * because PermissionItem defaults checked to true, so agreeing without touching anything
     * requests all three.
     */
    private List<PermissionItem> buildPermissionList() {
        List<PermissionItem> itemList = new ArrayList<>();
        itemList.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION,
                R.drawable.ic_location_permission, getString(R.string.location_permission),
                getString(R.string.location_permission_desc)));
        itemList.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE,
                R.drawable.ic_device_permission, getString(R.string.device_permission),
                getString(R.string.device_permission_desc)));
        itemList.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.drawable.ic_storage_permission, getString(R.string.storage_permission),
                getString(R.string.storage_permission_desc)));
        return itemList;
    }

    private void setupPermissionList() {
        binding.rvPermissionList.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider built from a 20dp value converted to pixels with the screen density.
        binding.rvPermissionList.addItemDecoration(new RecyclerViewDivider(this,
                0,
                DensityUtils.dp2px(getResources(), 20.0F),
                0));
        List<PermissionItem> itemList = buildPermissionList();
        CommonAdapter<PermissionItem> adapter =
                new CommonAdapter<PermissionItem>(this, R.layout.permission_list_item_layout, itemList) {

                    // Joins title and description around a newline, then styles only the range [0,
                    // title.length()) at size 16 in black. For title "Location" the spans cover
                    // indexes 0 to 7, and the newline at index 8 and the description keep the
                    // CheckBox's own style.
                    private SpannableString buildItemText(final String title, final String desc) {
                        SpannableString spannableString = new SpannableString(title + "\n" + desc);
                        SpanStringUtils.setSizeSpan(spannableString, 16, 0, title.length());
                        SpanStringUtils.setColorSpan(spannableString, ContextCompat.getColor(PermissionDescriptionActivity.this,
                                com.hikvision.common.R.color.txt_black_color), 0, title.length());
                        return spannableString;
                    }

                    @Override
                    protected void convert(final ViewHolder holder, final PermissionItem item, final int position) {
                        // Redraws entirely from the item model: the icon sits left of the text,
                        // and both the CheckBox state and the iv_check visibility mirror
                        // item.checked.
                        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_permission);
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                        checkBox.setText(buildItemText(item.title, item.description));
                        checkBox.setChecked(item.checked);
                        holder.setVisible(R.id.iv_check, item.checked);
                    }
                };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                // Toggles the model rather than the view and refreshes every row so convert
                // redraws from it. itemList is the same list the adapter holds, so agreeBtnClick
                // later reads these flipped flags.
                boolean checked = itemList.get(position).checked;
                itemList.get(position).checked = !checked;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }

        });
        binding.rvPermissionList.setAdapter(adapter);
    }

    private void setupAgreementText() {
        // Both names are wrapped with quotes_format, and the wrapped strings are searched for in
        // the final content. The tip format must contain them exactly, or indexOf returns -1 and
        // setSpan rejects the range. Only the first occurrence of each gets a link.
        String serviceTerm = getString(R.string.quotes_format, getString(R.string.service_term));
        String privacyPolicy = getString(R.string.quotes_format, getString(R.string.privacy_policy));
        String content = getString(R.string.permission_tip_with_service_term_and_privacy_policy, serviceTerm, privacyPolicy);
        SpannableString spannableString = new SpannableString(content);

        int start = content.indexOf(serviceTerm);
        // The colour span and the clickable span cover the same range. The colour comes from the
        // ForegroundColorSpan because the overridden updateDrawState applies no link colour.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_blue)),
                start, start + serviceTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull final View view) {
                Intent intent = new Intent(PermissionDescriptionActivity.this, CommonWebViewActivity.class);
                // Opens the shared web view screen, passing the URL from WebUrlHelper and the page
                // title as the "web_url" and "web_title" extras.
                intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(98, 0L));
                intent.putExtra("web_title", getString(R.string.service_term));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                // Overriding without calling super skips ClickableSpan's default link styling, so
                // the only change is removing the underline.
                textPaint.setUnderlineText(false);
            }

        }, start, start + serviceTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Reuses start for the privacy policy link; the same indexOf precondition holds.
        start = content.indexOf(privacyPolicy);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_blue)),
                start, start + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull final View view) {
                Intent intent = new Intent(PermissionDescriptionActivity.this, CommonWebViewActivity.class);
                intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(99, 0L));
                intent.putExtra("web_title", getString(R.string.privacy_policy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }

        }, start, start + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPermissionTip.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would not respond.
        binding.tvPermissionTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void agreeBtnClick(final View view) {
        // Records false under "close_app_flag" before any permission dialog appears.
        SPUtils.put(this, "close_app_flag", false);
        // Casts the adapter installed by setupPermissionList; requireNonNull throws if no adapter
        // was set. This list holds every item, checked or not.
        List<PermissionItem> selectedItems = ((CommonAdapter<PermissionItem>) Objects.requireNonNull(binding.rvPermissionList.getAdapter()))
                .getDatas();
        List<String> selectedPermissions = new ArrayList<>();
        for (PermissionItem each : selectedItems) {
            if (each.checked) {
                selectedPermissions.add(each.permission);
            }
        }
        // The list is empty only when the adapter holds no items; otherwise only the checked
        // permissions go to the request.
        if (selectedItems.size() == 0) {
            finish();
        } else {
            // Both callbacks finish, so the screen closes whether the permissions are granted or
            // denied.
            PermissionUtil.requestPermissions(this, new PermissionUtil.OnPermissionRequestCallback() {

                @Override
                public void onDenied(final List<String> deniedPermissions) {
                    finish();
                }

                @Override
                public void onGranted() {
                    finish();
                }

            }, selectedPermissions.toArray(new String[selectedPermissions.size()]));
        }
    }

    public void disagreeBtnClick(final View view) {
        // Stores true and closes without requesting any permission.
        SPUtils.put(this, "close_app_flag", true);
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The binding is created here rather than in initView, and setContentView must come before
        // the setup calls that reach views through it.
        binding = ActivityPerimissionDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Formats the description with the app name from the common module's resources.
        binding.tvTitle.setText(getString(R.string.permission_desc, getString(com.hikvision.common.R.string.app_name)));
        setupPermissionList();
        setupAgreementText();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Mutable row model; checked is the only field that changes after construction, flipped by the
     * list's click listener.
     */
    private static class PermissionItem {

        public String permission;

        public int iconRes;

        public String title;

        public String description;

        public boolean checked = true;

        public PermissionItem(String permission, int iconRes, String title, String description) {
            this.permission = permission;
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }

    }

}
