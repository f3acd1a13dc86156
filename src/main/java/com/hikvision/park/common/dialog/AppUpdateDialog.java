/*
 * Full-window dialog offering an app update described by an AppUpdateInfo passed in the arguments.
 * When the info's force flag is 1 only a single update button is shown; otherwise a decline/accept
 * pair. Before any acceptance it checks that the system download manager is enabled; if not, the
 * text switches to a tip and a button that re-enables it and restores the original layout. Results
 * go to an optional ConfirmChooseListener, and in forced mode a dismissal without acceptance is
 * reported as false.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.datong.R;

/**
 * 检测到软件更新提示弹窗
 */
public class AppUpdateDialog extends BaseDialogFragment {

    private AppUpdateInfo updateInfo;
    private ConfirmDialog.ConfirmChooseListener chooseListener;
    private TextView titleView;
    private TextView contentView;
    private Button forceUpdateButton;
    private Button enableDownloadButton;
    private LinearLayout selectableButtonLayout;
    /**
     * Set only in forced mode, before the listener call and dismiss, so onDismiss can tell an
     * accepted close from any other.
     */
    private boolean confirmed;

    /**
     * Full-window style from the shared common module.
     */
    public AppUpdateDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    public void setChooseListener(ConfirmDialog.ConfirmChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Serializable AppUpdateInfo under update_info; otherwise
        // creation fails with a RuntimeException.
        Bundle args = getArguments();
        if (args != null) {
            updateInfo = (AppUpdateInfo) args.getSerializable("update_info");
        }
        if (updateInfo == null) {
            throw new RuntimeException("Update info is null!!!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        titleView = view.findViewById(R.id.title_tv);
        titleView.setText(String.format(getString(R.string.found_new_version_format),
                updateInfo.getVersionName()));
        contentView = view.findViewById(R.id.content_tv);
        contentView.setText(updateInfo.getUpdateLog());
        enableDownloadButton = view.findViewById(R.id.enable_download_manager_state_btn);
        forceUpdateButton = view.findViewById(R.id.force_update_btn);
        selectableButtonLayout = view.findViewById(R.id.selectable_btn_layout);
        Button negativeBtn = view.findViewById(R.id.negative_btn);
        Button positiveBtn = view.findViewById(R.id.positive_btn);
        // The force flag, compared against 1, decides which button group is visible, and the same
        // check picks the listeners below and the restore path in enableDownloadClickListener.
        forceUpdateButton.setVisibility(updateInfo.getIsForce() == 1 ? View.VISIBLE : View.GONE);
        selectableButtonLayout.setVisibility(updateInfo.getIsForce() == 1 ? View.GONE : View.VISIBLE);

        if (updateInfo.getIsForce() == 1) {
            forceUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检测下载管理器可用性
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        // Marked before dismiss because dismiss triggers onDismiss, which would
                        // otherwise also report false.
                        confirmed = true;
                        if (chooseListener != null) {
                            chooseListener.getChooseResult(true);
                        }
                        dismiss();
                    } else {
                        // Download manager disabled: swap to the tip and the enable button, and
                        // leave the dialog open.
                        titleView.setText(R.string.tip);
                        contentView.setText(R.string.download_manager_not_enable_tip);
                        forceUpdateButton.setVisibility(View.GONE);
                        enableDownloadButton.setVisibility(View.VISIBLE);
                        enableDownloadButton.setOnClickListener(enableDownloadClickListener);
                    }
                }
            });
        } else {
            // Optional mode: decline reports false, while a close by other means reports nothing,
            // since onDismiss only acts in forced mode.
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseListener != null) {
                        chooseListener.getChooseResult(false);
                    }
                    dismiss();
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检测下载管理器可用性
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        if (chooseListener != null) {
                            chooseListener.getChooseResult(true);
                        }
                        dismiss();
                    } else {
                        titleView.setText(R.string.tip);
                        contentView.setText(R.string.download_manager_not_enable_tip);
                        selectableButtonLayout.setVisibility(View.GONE);
                        enableDownloadButton.setVisibility(View.VISIBLE);
                        enableDownloadButton.setOnClickListener(enableDownloadClickListener);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Restores the update text and the button group for the current mode, then asks
     * DownloadManagerResolver to enable the download manager; the user must tap update again to
     * accept.
     */
    private View.OnClickListener enableDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            titleView.setText(getString(R.string.found_new_version_format,
                    updateInfo.getVersionName()));
            contentView.setText(updateInfo.getUpdateLog());
            enableDownloadButton.setVisibility(View.GONE);
            if (updateInfo.getIsForce() == 1) {
                forceUpdateButton.setVisibility(View.VISIBLE);
            } else {
                selectableButtonLayout.setVisibility(View.VISIBLE);
            }
            DownloadManagerResolver.enableDownloadManager(getContext());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forced mode only: any dismiss without an accepted tap, such as a back press, counts as a
        // refusal.
        if (updateInfo.getIsForce() == 1 && !confirmed) {
            // 强制升级对话框若未选择任何选项则视为“取消”选择
            if (chooseListener != null) {
                chooseListener.getChooseResult(false);
            }
        }
    }
}
