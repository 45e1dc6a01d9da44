/*
 * Shows a title-less dialog built from dialog_qr_code. showQrCode fills in the name and the image
 * and then shows the dialog; a tap on the layout or outside it closes the dialog.
 */
package com.rennomex.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.service.R;

/**
 * Shows a product's name with its QR code; a tap closes it.
 */
public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qr_code);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.ll_qr_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The views are looked up on each call, so the same dialog can show another product by calling
     * this again.
     */
    public void showQrCode(String name, Bitmap qrCode) {
        ((TextView) findViewById(R.id.tv_qr_name)).setText(name);
        ((ImageView) findViewById(R.id.imv_qr_code)).setImageBitmap(qrCode);
        show();
    }
}
