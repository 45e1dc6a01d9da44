// Stand-in for com.boredream.bdcodehelper.dialog.ListDialog (BDCodeHelper; not served by any
// registry): a dialog with a title over a list whose rows come from the given adapter.
package com.boredream.bdcodehelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private ListAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public ListDialog create() {
            ListDialog dialog = new ListDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            titleView.setText(title);
            root.addView(titleView);
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            root.addView(list);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
