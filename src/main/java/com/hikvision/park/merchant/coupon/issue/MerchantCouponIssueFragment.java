/*
 * Displays a rotating QR code for one coupon batch, along with its issue stats, validity text and
 * parking scope. onCreate passes the batch id to the presenter, and shouldLoadData starts the
 * presenter's polling; the presenter then calls back into the show methods. showQrCode encodes the
 * content into a bitmap on a worker thread. It then swaps that bitmap into the ImageView on the UI
 * thread and recycles the bitmap it replaces.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

/**
 * 运营商购买发行的优惠券的发行
 *
 * @see MerchantCouponIssueActivity
 */
public class MerchantCouponIssueFragment extends BaseMvpFragment<MerchantCouponIssuePresenter> implements MerchantCouponIssueView {

    private TextView   qrcodeRefreshTipTv;
    private ImageView  qrCodeImg;
    private TextView   issueStatsTv;
    private TextView   validTimeTipTv;
    private TextView   parkingScopeTv;
    /**
     * Newest encoded bitmap, handed over from the worker thread and written and read on the UI thread.
     */
    private Bitmap     qrBitmap;
    /**
     * Bitmap currently on screen, kept so it can be recycled once a newer one replaces it.
     */
    private Bitmap     lastQrBitmap;

    private void generateQrCode(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs off the UI thread, and the target size is 220sp converted to
                // pixels for the current screen density.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(
                    content,
                    DensityUtils.sp2px(getResources(), 220.0F));
                Activity activity = getActivity();
                if (activity == null) {
                    recycleBitmap(bitmap);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrBitmap = bitmap;
                        updateQrImage();
                    }
                });
            }
        }).start();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void updateQrImage() {
        // The new bitmap is set before the old one is recycled, so the view never holds a recycled
        // bitmap.
        qrCodeImg.setImageBitmap(qrBitmap);
        recycleBitmap(lastQrBitmap);
        lastQrBitmap = qrBitmap;
    }

    @Override
    public boolean shouldLoadData() {
        presenter.refresh();
        return true;
    }

    @Override
    public void showIssueStats(String issueStats) {
        issueStatsTv.setText(issueStats);
    }

    @Override
    public void showValidTimeAndScope(String useValidity, String scope) {
        validTimeTipTv.setText(useValidity);
        parkingScopeTv.setText(scope);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        int batchId = 0;
        if (bundle != null) {
            batchId = bundle.getInt("batch_id");
        }
        // A missing argument bundle and a missing key both leave 0 here, so either case fails.
        if (batchId == 0) {
            throw new RuntimeException("Coupon batch id is not legal");
        }
        presenter.setBatchId(batchId);
    }

    @Override
    public MerchantCouponIssuePresenter createPresenter() {
        return new MerchantCouponIssuePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_issue, container, false);
        qrCodeImg = view.findViewById(R.id.qr_code_img);
        qrcodeRefreshTipTv = view.findViewById(R.id.qrcode_refresh_tip_tv);
        issueStatsTv = view.findViewById(R.id.issue_stats_tv);
        validTimeTipTv = view.findViewById(R.id.valid_time_tip_tv);
        parkingScopeTv = view.findViewById(R.id.parking_scope_tv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After any update both fields point at the same bitmap, and recycleBitmap skips one that
        // is already recycled.
        recycleBitmap(qrBitmap);
        recycleBitmap(lastQrBitmap);
    }


    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.get_coupon_by_scan_qrcode));
    }

    @Override
    public void showQrCode(String base64Qr, int qrValidity) {
        qrcodeRefreshTipTv.setText(getString(R.string.qrcode_refresh_tip, qrValidity));
        generateQrCode(base64Qr);
    }
}
