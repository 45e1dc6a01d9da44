// Stand-in for com.boredream.bdcodehelper.adapter.OnItemClickListener (BDCodeHelper; not served by any
// registry): gets the position of a clicked row of a BaseRecyclerAdapter.
package com.boredream.bdcodehelper.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
