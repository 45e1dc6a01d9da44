/*
 * A horizontal strip adapter that shows picked photos, each with a delete button. items is the
 * list given to the constructor, while photoList is the shared selection list from
 * ImageDataManager. addPhoto and removePhoto edit photoList and then notify the adapter, so the
 * strip matches them when both lists are the same. The delete button only reports the photo
 * through onSelectionListener.onUnselected and removes nothing itself.
 */
package com.brimero.library.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.store.ImageDataManager;

import java.io.File;
import java.util.List;

public class SelectedPhotoAdapter extends HeaderFooterAdapter<ImageFolderBean> {
    private List<ImageFolderBean> photoList;

    public SelectedPhotoAdapter(Context context, List<ImageFolderBean> datas) {
        super(context, datas);
        photoList = ImageDataManager.getInstance().getSelected();
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_hor_item;
    }

    @Override
    protected void onBindItem(ItemHolder holder, final int position) {
        final ImageFolderBean folder = items.get(position);
        folder.position = holder.getAdapterPosition();
        loadImage((ImageView) holder.getView(R.id.iv_pic), folder);
        View del = holder.getView(R.id.imv_del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time indexes photoList, and onSelectionListener
                // must be set before a tap.
                onSelectionListener.onUnselected(photoList.get(position));
            }
        });
    }

    private void loadImage(ImageView iv, ImageFolderBean info) {
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // thumbnail(0.1f) first shows a tenth-size load of the image while the full-size one is
        // decoded.
        Glide.with(context)
                .load(new File(info.path))
                .placeholder(R.drawable.defaultpic)
                .error(R.drawable.defaultpic)
                .centerCrop()
                .thumbnail(0.1f)
                .into(iv);
    }

    public void addPhoto(ImageFolderBean folderBean) {
        // A photo already in the list is not added twice; the insert notice names the last index,
        // where a new photo lands.
        if (!photoList.contains(folderBean)) {
            photoList.add(folderBean);
        }
        notifyItemInserted(photoList.size() - 1);
    }

    public void removePhoto(ImageFolderBean folderBean) {
        if (photoList.contains(folderBean)) {
            photoList.remove(folderBean);
        }
        notifyDataSetChanged();
    }
}
