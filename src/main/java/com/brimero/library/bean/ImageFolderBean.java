package com.brimero.library.bean;

import java.io.Serializable;

/**
 * One picture found on the device: its file path, its place in the grid and its 1-based order in
 * the selection.
 */
public class ImageFolderBean implements Serializable {
    public String path;
    public int position;
    public int selectPosition;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
