/*
 * Inflates the scan overlay into itself and turns clicks on the code-entry, light and cart buttons
 * into calls on listeners the host sets later. The host moves the scan line through b, c and d to
 * match the camera and scanning state, and updates the cart badge with setCarNum.
 */
package com.zallerix.ar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennomex.service.R;

/**
 * The layer over the camera image: the scan frame with its line, and the buttons for typing a
 * code, the light and the cart (with its count).
 */
public class ScanView extends FrameLayout {
    private View scanLine;
    private TextView cartNumText;
    private int zoom;
    private OnLightClickListener lightListener;
    private OnInputCodeListener inputCodeListener;
    private OnCartClickListener cartListener;

    public ScanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_scan, this, true);
        scanLine = findViewById(R.id.scan_line);
        cartNumText = findViewById(R.id.scan_cart_num);
        findViewById(R.id.scan_input_code).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reads its listener only when clicked, so a click before a listener
                // is set does nothing, and a listener set later still takes effect.
                if (inputCodeListener != null) {
                    inputCodeListener.onInputCode();
                }
            }
        });
        findViewById(R.id.scan_light).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightListener != null) {
                    lightListener.onLightClick();
                }
            }
        });
        findViewById(R.id.scan_cart).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListener != null) {
                    cartListener.onCartClick();
                }
            }
        });
        // The view starts with an empty cart, which hides the badge.
        setCarNum(0);
    }

    /**
     * The zoom level the scan starts at.
     */
    public void a(int zoom) {
        this.zoom = zoom;
    }

    /**
     * The camera is released: the scan line goes.
     */
    public void b() {
        // Releasing the camera only hides the line, the same as a pause.
        c();
    }

    /**
     * Scanning pauses: the scan line goes.
     */
    public void c() {
        // INVISIBLE keeps the line's space, so hiding it leaves the layout unchanged.
        scanLine.setVisibility(INVISIBLE);
    }

    /**
     * Scanning runs: the scan line shows.
     */
    public void d() {
        scanLine.setVisibility(VISIBLE);
    }

    public void setCarNum(int num) {
        cartNumText.setText(String.valueOf(num));
        // A count of zero or less uses GONE, so the badge takes no space; for example, 3 shows "3"
        // and 0 hides it.
        cartNumText.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void setLightOnClickListener(OnLightClickListener listener) {
        lightListener = listener;
    }

    public void setInputCodeListner(OnInputCodeListener listener) {
        inputCodeListener = listener;
    }

    public void setOnCartClickListner(OnCartClickListener listener) {
        cartListener = listener;
    }

    public interface OnLightClickListener {
        void onLightClick();
    }

    public interface OnInputCodeListener {
        void onInputCode();
    }

    public interface OnCartClickListener {
        void onCartClick();
    }
}
