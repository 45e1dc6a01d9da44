/*
 * A process-wide singleton that holds the list of image folders and the shared selection list,
 * which the adapters read and edit directly. Observers registered through java.util.Observable
 * receive LOCK as the argument whenever notifyChanged is called.
 */
package com.brimero.library.store;

import com.brimero.library.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

public class ImageDataManager extends Observable {
    /**
     * Passed as the argument to observers in notifyChanged.
     */
    public static Object LOCK = new Object();

    private static ImageDataManager instance;

    private List<ImageFolderBean> folders;
    private List<ImageFolderBean> selected;

    private ImageDataManager() {
        folders = new ArrayList<>();
        selected = new ArrayList<>();
    }

    public static ImageDataManager getInstance() {
        if (instance == null) {
            synchronized (ImageDataManager.class) {
                // The second check inside the class lock stops a thread that waited on the lock
                // from building another instance.
                if (instance == null) {
                    instance = new ImageDataManager();
                }
            }
        }
        return instance;
    }

    public void setFolders(Collection<? extends ImageFolderBean> list) {
        // Refills the existing list in place, so references already handed out stay current; a
        // null argument just empties it.
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
    }

    public List<ImageFolderBean> getFolders() {
        return folders;
    }

    public List<ImageFolderBean> getSelected() {
        return selected;
    }

    public void notifyChanged() {
        // Observable only delivers notifyObservers after setChanged, so this call must come first.
        setChanged();
        notifyObservers(LOCK);
    }

    public void clearSelected() {
        // Clears in place, so adapters holding this list see it empty.
        selected.clear();
    }
}
