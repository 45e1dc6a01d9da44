/*
 * A progress dialog that is centered, dims the screen behind it by half, and swaps in the loading
 * layout each time it is shown.
 */
package com.jd.rx_net_login_lib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.ResourceIds;

public class LoadingDialog extends ProgressDialog {


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }


    private void setupWindow() {
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so it replaces the content ProgressDialog builds while showing.
        this.setContentView(ResourceIds.layout.new_loading_layout);
    }


}
