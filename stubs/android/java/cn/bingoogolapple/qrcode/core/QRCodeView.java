/**
 * Stand-in for the BGA QRCode camera view: the camera is a file. The frame is the image named by the system
 * property {@code stub.camera.image}; starting the camera shows it, spotting decodes it once and tells the delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class QRCodeView extends FrameLayout {
    private final ImageView preview;
    private final ScanBoxView scanBoxView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected Delegate delegate;
    private Bitmap frame;

    private final Runnable spotTask = new Runnable() {
        @Override
        public void run() {
            String result = frame == null ? null : processFrame(frame, scanBoxView.getIsBarcode());
            if (result != null && delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one frame; null when it holds no readable code. */
    protected abstract String processFrame(Bitmap frame, boolean withBarcodes);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Reads the frame file; with no file set or readable there is no frame, and spotting finds nothing. */
    public void startCamera() {
        String path = System.getProperty("stub.camera.image");
        frame = path == null ? null : BitmapFactory.decodeFile(path);
        preview.setImageBitmap(frame);
    }

    public void stopCamera() {
        stopSpot();
        frame = null;
        preview.setImageBitmap(null);
        closeFlashlight();
    }

    /** Spots once, on the main thread after the caller returns; spot again to read another frame. */
    public void startSpotAndShowRect() {
        if (frame == null) {
            startCamera();
        }
        handler.removeCallbacks(spotTask);
        handler.post(spotTask);
    }

    public void stopSpot() {
        handler.removeCallbacks(spotTask);
    }

    /** The file camera has no torch. */
    public void openFlashlight() {
    }

    /** The file camera has no torch. */
    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
