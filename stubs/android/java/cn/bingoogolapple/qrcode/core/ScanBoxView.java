/** Stand-in for the BGA QRCode scan box: the tip shown over the camera frame and whether bar codes are read too. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ScanBoxView extends TextView {
    private boolean isBarcode;

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setQRCodeTipText(String qrCodeTipText) {
        setText(qrCodeTipText);
    }

    public void setIsBarcode(boolean isBarcode) {
        this.isBarcode = isBarcode;
    }

    public boolean getIsBarcode() {
        return isBarcode;
    }
}
