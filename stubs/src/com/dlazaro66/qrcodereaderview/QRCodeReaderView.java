// Stand-in for the QR-code camera view (not served on Maven Central; a camera is a device that is
// not rebuilt here): a plain view that keeps its camera and torch state and reads no frames.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeReaderView extends FrameLayout {
    private OnQRCodeReadListener listener;
    private boolean cameraRunning;
    private boolean torchEnabled;

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setBackCamera() {
    }

    public void startCamera() {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
    }

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }
}
