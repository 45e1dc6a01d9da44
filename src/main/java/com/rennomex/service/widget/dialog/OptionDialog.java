package com.rennomex.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.rennomex.service.R;

/**
 * A dialog listing the options of an exam that may be taken again: 0 take it again, 1 see the
 * result. A tap reports the option's position and closes the dialog.
 */
public class OptionDialog extends Dialog {

    public interface OptionClickListener {
        void onClick(int position, View item);
    }

    private OptionClickListener listener;

    public OptionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option);
        int[] ids = {R.id.tv_option_exam, R.id.tv_option_result};
        for (int i = 0; i < ids.length; i++) {
            final int position = i;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position, v);
                    }
                    dismiss();
                }
            });
        }
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }
}
