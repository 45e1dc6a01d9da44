// Stand-in for com.boredream.bdcodehelper.listener.OnItemClickListener (BDCodeHelper; not served by any
// registry): gets the position of a clicked row.
package com.boredream.bdcodehelper.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
