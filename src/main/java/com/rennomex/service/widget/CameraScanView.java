/*
 * Full-size view that stacks a camera preview under a scan overlay and holds a SoundPool with one
 * loaded sound. bindCallback hooks scan results to a ScanCallback and, when preview.a() reports
 * true, makes the same overlay call as start. pauseScanning, stopCamera and start each act on the
 * preview first and then the overlay. release stops the camera and frees the sound pool, so it
 * belongs at the end of the view's use.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zallerix.ar.CameraPreview;
import com.zallerix.ar.ResultListener;
import com.zallerix.ar.view.ScanView;
import com.rennomex.service.R;

public class CameraScanView extends FrameLayout {
    private CameraPreview preview;
    private ScanView scanView;
    private SoundPool soundPool;
    private boolean playSound = false;

    public CameraScanView(@NonNull Context context) {
        this(context, null);
    }

    public CameraScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        preview = new CameraPreview(context);
        scanView = new ScanView(context);

        // Both children share one MATCH_PARENT params object and are added in this order, so the
        // overlay draws on top of the preview.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(preview, layoutParams);
        addView(scanView, layoutParams);

        // Allows up to 10 simultaneous streams on the system audio stream; the last argument is
        // SoundPool's srcQuality value.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //第一个参数是Context
        //第二个参数是资源Id
        //第三个参数的优先级
        soundPool.load(context, R.raw.qrcode, 1);
    }


    /**
     * Returns false without binding when preview is null. Otherwise it returns whatever
     * preview.a() reports, and calls scanView.d() only when that is true. Each result first plays
     * the sound if playSound is set, then hands the code to callback.
     */
    public boolean bindCallback(final ScanCallback callback) {
        if (preview != null) {
            preview.setScanCallback(new ResultListener() {
                @Override
                public void onResult(String qrcode) {
                    if (playSound) {
                        // Plays sound id 1 at full left and right volume, with priority 0, no loop
                        // and normal rate.
                        soundPool.play(1, 1, 1, 0, 0, 1);
                    }
                    callback.onScanned(qrcode);
                }
            });
            boolean b = preview.a();
            if (b) {
                scanView.d();
            }
            return b;
        }
        return false;
    }

    public void pauseScanning() {
        if (preview != null) {
            preview.c();
        }
        scanView.c();
    }

    public void release() {
        // The camera is stopped first. After release the SoundPool can no longer play, so the
        // sound step in bindCallback's listener must not run afterwards.
        stopCamera();
        soundPool.release();
    }

    public void stopCamera() {
        if (preview != null) {
            preview.b();
        }
        scanView.b();
    }

    public void start() {
        if (preview != null) {
            preview.d();
        }
        scanView.d();
    }

    public void setCarNum(int carnNum) {
        scanView.setCarNum(carnNum);
    }

    public void setLightOnClickListener(ScanView.OnLightClickListener lightOnClickListener) {
        scanView.setLightOnClickListener(lightOnClickListener);
    }

    public void setInputCodeListner(ScanView.OnInputCodeListener inputCodeListner) {
        scanView.setInputCodeListner(inputCodeListner);
    }

    public void setOnCartClickListner(ScanView.OnCartClickListener onCartClickListner) {
        scanView.setOnCartClickListner(onCartClickListner);
    }

    /**
     * Forwards the value to scanView.a without further checks.
     */
    public void setZoom(int defzoom) {
        scanView.a(defzoom);
    }

    public interface ScanCallback {
        void onScanned(String qrcode);
    }

}
