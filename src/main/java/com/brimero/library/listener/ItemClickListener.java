package com.brimero.library.listener;

import android.view.View;

/**
 * Callback receiving a tapped view and a position; SelectPhotoAdapter passes -1 for selection
 * taps.
 */
public interface ItemClickListener {
    public void onItemClick(View view, int position);
}
