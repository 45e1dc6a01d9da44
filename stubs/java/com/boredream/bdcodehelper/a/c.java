// Stand-in for com.boredream.bdcodehelper.a.c (BDCodeHelper, shrunk name; not served by any registry):
// the RecyclerView holder of a.b; a(item) binds one item.
package com.boredream.bdcodehelper.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class c<T> extends RecyclerView.ViewHolder {
    public c(View itemView) {
        super(itemView);
    }

    public abstract void a(T item);
}
