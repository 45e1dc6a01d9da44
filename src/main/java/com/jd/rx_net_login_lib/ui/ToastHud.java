/*
 * Shows a centered custom toast from the toast_hud layout, with an optional message, a second
 * message, a QR image and an icon; any part passed as null is hidden. A single static Toast is
 * reused. It is created on first use from the application context and given a freshly inflated
 * view on each call, so a new call restyles and re-shows that toast instead of adding another.
 */
package com.jd.rx_net_login_lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.rx_net_login_lib.ResourceIds;

public class ToastHud {

    /**
     * Public and static, so every caller shares it; it is built once from the application context.
     */
    public static Toast toast;

    public static void showToast(Context context, String message) {
        // The short form shows only the message and uses the long duration.
        showToast(context, message, null, null, null, true);
    }


    public static void showToast(Context context, String message, String message_toast, Bitmap qrcode, Bitmap icon, boolean isLong) {
        // A null context shows nothing and does not create the toast.
        if (null == context)
            return;

        if (null == toast)
            toast = new Toast(context.getApplicationContext());

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View upView = inflater.inflate(ResourceIds.layout.toast_hud, null);
        ImageView qr_image = (ImageView) upView.findViewById(ResourceIds.id.ImageView);
        TextView text = (TextView) upView.findViewById(ResourceIds.id.message);
        TextView text_toast = (TextView) upView.findViewById(ResourceIds.id.message_toast);
        ImageView image = (ImageView) upView.findViewById(ResourceIds.id.icon);
        if (null == qrcode)
            qr_image.setVisibility(View.GONE);
        else
            qr_image.setImageBitmap(qrcode);

        if (null == message)
            text.setVisibility(View.GONE);
        else {
            text.setVisibility(View.VISIBLE);
            text.setText(message);
        }

        if (null == message_toast)
            text_toast.setVisibility(View.GONE);
        else {
            text_toast.setVisibility(View.VISIBLE);
            text_toast.setText(message_toast);
        }

        if (icon == null) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageBitmap(icon);
        }

        toast.setView(upView);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // isLong selects LENGTH_LONG, otherwise LENGTH_SHORT.
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
