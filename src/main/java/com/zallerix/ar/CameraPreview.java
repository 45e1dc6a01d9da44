package com.zallerix.ar;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the back camera and hands its preview frames to a {@link PreviewScanner}; the preview
 * starts once both the camera is open and the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private final PreviewScanner scanner = new PreviewScanner();

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setScanCallback(ResultListener listener) {
        scanner.setListener(listener);
    }

    /**
     * Opens the camera if needed and starts scanning; false when no camera can be opened.
     */
    public boolean a() {
        try {
            if (camera == null) {
                camera = Camera.open();
                camera.setDisplayOrientation(90);
                camera.setPreviewCallback(scanner);
                if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                    surfaceCreated(getHolder());
                }
            }
            scanner.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            b();
            return false;
        }
    }

    /**
     * Stops scanning and releases the camera.
     */
    public void b() {
        scanner.stop();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Stops scanning; the preview keeps running.
     */
    public void c() {
        scanner.stop();
    }

    /**
     * Scans the next frames again.
     */
    public void d() {
        scanner.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
