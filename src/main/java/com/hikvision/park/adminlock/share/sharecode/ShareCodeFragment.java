/*
 * Shows a lock's share code as text and as a QR image, and lets the user copy the code or ask for
 * a new one. The lock code arrives in the fragment arguments. On resume, if no share info is held
 * yet, the presenter fetches it and calls back showShareCode or showShareCodeEmpty. showShareCode
 * fills the text views and starts QR encoding on a background thread; showQrCode then either sets
 * the image or shows an error hint whose tappable tail retries the encoding. The reset menu item,
 * once confirmed, asks the presenter for a fresh code, which comes back through the same
 * showShareCode path.
 */
package com.hikvision.park.adminlock.share.sharecode;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.cloud.api.bean.HikLockShareCodeInfo;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;

/**
 * 分享二维码碎片
 */
public class ShareCodeFragment extends BaseMvpFragment<ShareCodePresenter> implements ShareCodeView {

    /** 二维码图片 */
    private ImageView qrCodeImg;

    /** 分享码文字 */
    private TextView shareCodeTv;

    /** 生效日期文字 */
    private TextView effectiveDateTv;

    /** 分享二维码外层 */
    private RelativeLayout shareCodeLayout;

    /** 二维码错误提示文字 */
    private TextView qrErrorHintTv;


    /** 门锁code */
    private String lockCode;


    /** 二维码图片数据 */
    private Bitmap qrBitmap;

    /** 二维码文字内容 */
    private String qrCodeContent;

    /** 分享信息 */
    private HikLockShareCodeInfo shareCodeInfo;

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // Encoding runs on a worker thread so the UI thread is not blocked; the result is handed
        // back through the activity read here, because views may only be touched on its thread.
        // The QR image is a square 200dp on each side, converted to pixels for the current
        // screen density.
        final int IMAGE_SIZE = DensityUtils.dp2px(getResources(), 200.0F);
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bitmap is written to the shared field on the worker thread and read by
                // showQrCode on the UI thread; a null result sends showQrCode to its error branch.
                qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeContent, IMAGE_SIZE);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been left while encoding ran.
                        if (isAdded()) {
                            showQrCode();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 显示二维码图片，如果生成失败，则显示文字和一个刷新按钮。
     */
    private void showQrCode() {
        // A null bitmap means encoding produced no image, so the hint is shown instead and the
        // image view is left unchanged.
        if (qrBitmap != null) {
            qrCodeImg.setImageBitmap(qrBitmap);
        } else {
            qrErrorHintTv.setVisibility(View.VISIBLE);
            String content = getString(R.string.qrcode_error_hint_tv);
            // The last four characters of the hint are the tappable refresh part. For a
            // 12-character hint, indices 8 to 11 get the click span and 0 to 7 get only the color.
            SpannableString spannableString = new SpannableString(content);
            // 字符串中非刷新 颜色
            SpanStringUtils.setColorSpan(spannableString, getResources().getColor(com.hikvision.common.R.color.txt_black_color), 0, content.length() - 4);
            // 字符串中 刷新 颜色
            SpanStringUtils.setColorSpan(spannableString, getResources().getColor(com.hikvision.common.R.color.txt_black_color), content.length() - 4, content.length());
            // 字符串中 刷新  可点击
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Retrying re-encodes the same qrCodeContent rather than fetching a new code
                    // from the server, and hides the hint until the new result arrives.
                    generateQrCode();
                    qrErrorHintTv.setVisibility(View.GONE);
                }
            }, content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            qrErrorHintTv.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            qrErrorHintTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ShareCodePresenter createPresenter() {
        return new ShareCodePresenter();
    }

    @Override
    public void showShareCodeEmpty() {
        ToastUtils.showShortToast(getActivity(), R.string.share_code_null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The screen cannot work without a lock code, so missing arguments or an empty lock_code
        // stop creation with a RuntimeException instead of failing later in a request.
        if (bundle == null) {
            // 不应该进入这里
            throw new RuntimeException("bundle is null！");
        }
        lockCode = bundle.getString("lock_code");
        if (TextUtils.isEmpty(lockCode)) {
            // 不应该进入这里
            throw new RuntimeException("lockCode is null！");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already added to the menu, leaving only the reset item.
        menu.clear();
        inflater.inflate(R.menu.reset, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_share_code, container, false);
        shareCodeLayout = (RelativeLayout) view.findViewById(R.id.share_code_layout);
        effectiveDateTv = (TextView) view.findViewById(R.id.effective_tv);
        qrCodeImg = (ImageView) view.findViewById(R.id.share_qrcode_img);
        shareCodeTv = (TextView) view.findViewById(R.id.share_code_tv);
        // 复制分享码按钮
        Button copyButton = (Button) view.findViewById(R.id.copy_share_qrcode_btn);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager manager = (ClipboardManager) getActivity().
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is whatever the share code view currently shows, trimmed, so it
                // reflects the last showShareCode call.
                manager.setText(shareCodeTv.getText().toString().trim());
                ToastUtils.showShortToast(getActivity(), R.string.copy_share_code_success, true);
            }
        });
        qrErrorHintTv = (TextView) view.findViewById(R.id.qrcode_error_hint_tv);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemDelete) {
        // Other items return false so the framework keeps offering them to other handlers.
        if (itemDelete.getItemId() != R.id.reset) {
            return false;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel), getString(com.hikvision.common.R.string.confirm));
        confirmDialog.setContent(getString(R.string.confirm_reset_share_code));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean chooseResult) {
                if (chooseResult) {
                    // Passing true makes the presenter send 1 as the reset flag; the new code
                    // replaces the old one through showShareCode.
                    presenter.requestShareCode(lockCode, true);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.share_code));
        // shareCodeInfo is set only by showShareCode, so after one successful fetch a return to
        // this screen keeps the shown code instead of requesting again. An empty result leaves it
        // null, so the next resume retries.
        if (shareCodeInfo == null) {
            presenter.requestShareCode(lockCode, false);
        }
    }

    @Override
    public void showShareCode(HikLockShareCodeInfo shareCode) {
        shareCodeInfo = shareCode;
        // Hides an error hint left from an earlier failed encoding before the new code is encoded.
        qrErrorHintTv.setVisibility(View.GONE);
        shareCodeLayout.setVisibility(View.VISIBLE);
        // An empty end date clears the text rather than showing the formatted label with a blank
        // date.
        effectiveDateTv.setText(TextUtils.isEmpty(shareCode.getEffectiveEndDate()) ? "" :
                getString(R.string.effective_end_date, shareCode.getEffectiveEndDate()));
        shareCodeTv.setText(shareCode.getShareCode());
        qrCodeContent = shareCode.getQrCode();
        generateQrCode();
    }
}
