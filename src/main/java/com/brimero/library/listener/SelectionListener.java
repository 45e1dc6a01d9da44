package com.brimero.library.listener;

import com.brimero.library.bean.ImageFolderBean;

/**
 * Callback told when a photo is added to or removed from the selection.
 */
public interface SelectionListener {
    public void onSelected(ImageFolderBean bean);

    public void onUnselected(ImageFolderBean bean);
}
