/*
 * Builds a two-button dialog from a fixed layout. The Builder records a title, button texts,
 * button listeners and a cancelable flag, and create() inflates the layout, then fills or hides
 * each part and wires the button clicks to the stored listeners. The setters only store values, so
 * they can be called in any order before create(). Each call to create() makes a new dialog from
 * the values current at that moment. A button whose text was never set is hidden, and the vertical
 * divider is hidden with it.
 */
package com.rennomex.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennomex.service.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context ,themeResId);
    }

    /**
     * Holds the dialog settings until create() is called. Every setter returns the same Builder,
     * so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Passed to Dialog.setCancelable in create(). It stays true unless setCancelable(false) is
         * called on the builder.
         */
        private boolean cancelable = true;
        /**
         * Theme for every dialog this builder creates; no setter changes it.
         */
        private int theme = R.style.custom_dialog;
        /**
         * 构造器
         * @param context
         */
        public Builder(Context context){
            this.context = context;
        }

        public Builder setTitle(String msg){
            this.title = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener){
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener listener){
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is final so the click handlers below can hand it to the listeners and
            // dismiss it.
            final CustomDialog dialog = new CustomDialog(context, theme);
            View view = inflater.inflate(R.layout.activity_detail_task_dialog,null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = (TextView) view.findViewById(R.id.custom_dialog_title);
            // A null or empty title hides the title view instead of showing an empty line.
            if(title != null && !title.equals("")){
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if(positiveText != null){
                ((Button)view.findViewById(R.id.custom_dialog_confirm)).setText(positiveText);
                // With text but no listener, no click handler is set on the confirm button here.
                // When a listener is set, the handler only passes the dialog and BUTTON_POSITIVE
                // to it and does not dismiss the dialog itself.
                if(positiveListener != null){
                    ((Button)view.findViewById(R.id.custom_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                view.findViewById(R.id.custom_dialog_confirm).setVisibility(View.GONE);
                // Both branches hide the same vertical divider, so it is hidden as soon as either
                // button text is missing.
                view.findViewById(R.id.custom_dialog_divider_v).setVisibility(View.GONE);
            }

            if(negativeText != null) {
                ((Button)view.findViewById(R.id.custom_dialog_cancel)).setText(negativeText);
                // Without a negative listener, the cancel button falls back to dismissing the
                // dialog.
                if (negativeListener != null) {
                    ((Button)view.findViewById(R.id.custom_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }else {
                    ((Button) view.findViewById(R.id.custom_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                view.findViewById(R.id.custom_dialog_cancel).setVisibility(View.GONE);
                view.findViewById(R.id.custom_dialog_divider_v).setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(view);
            return dialog;
        }

    }
}
