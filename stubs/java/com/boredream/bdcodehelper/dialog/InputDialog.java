// Stand-in for com.boredream.bdcodehelper.dialog.InputDialog (BDCodeHelper; not served by any
// registry): a dialog with a title, one text field (id edt_content) and two buttons; the positive
// button hands the typed text to its listener, the negative one closes the dialog.
package com.boredream.bdcodehelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputDialog extends Dialog {

    public interface OnInputConfirmListener {
        void onConfirm(Dialog dialog, String content);
    }

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title, hint, positiveText, negativeText;
        private OnInputConfirmListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPositiveButton(String text, OnInputConfirmListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public InputDialog create() {
            final InputDialog dialog = new InputDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
            final EditText edit = new EditText(context);
            int id = context.getResources().getIdentifier("edt_content", "id", context.getPackageName());
            edit.setId(id != 0 ? id : View.generateViewId());
            edit.setHint(hint);
            edit.setSingleLine(true);
            root.addView(edit);
            LinearLayout buttons = new LinearLayout(context);
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    dialog.dismiss();
                }
            });
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) positiveListener.onConfirm(dialog, edit.getText().toString());
                }
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, -2, 1));
            buttons.addView(positive, new LinearLayout.LayoutParams(0, -2, 1));
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
