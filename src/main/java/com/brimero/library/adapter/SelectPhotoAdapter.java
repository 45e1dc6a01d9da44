/*
 * A photo grid adapter that lets the user pick up to maxCount photos, numbering the picks 1, 2, 3
 * in the order chosen. The selection list is the shared one from ImageDataManager, so any other
 * holder of that list sees the same picks. Each bound cell stores its adapter position in the bean
 * so that refreshSelectPositions can redraw the cells whose numbers change after a removal.
 * Tapping the select area toggles the pick and reports it to onSelectionListener; tapping the card
 * forwards a preview request to onItemClickListener.
 */
package com.brimero.library.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.store.ImageDataManager;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.io.File;
import java.util.List;

public class SelectPhotoAdapter extends HeaderFooterAdapter<ImageFolderBean> {
    private int maxCount;
    private List<ImageFolderBean> selectedList;
    private boolean multiSelect;

    public SelectPhotoAdapter(Context context, List<ImageFolderBean> datas, boolean multiSelect, int maxCount) {
        super(context, datas);
        this.multiSelect = multiSelect;
        this.maxCount = maxCount;
        selectedList = ImageDataManager.getInstance().getSelected();
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_grid_item;
    }

    @Override
    protected void onBindItem(final ItemHolder holder, int position) {
        final ImageFolderBean info = items.get(position);
        // Recorded so refreshSelectPositions can later call notifyItemChanged on this cell.
        info.position = holder.getAdapterPosition();
        loadImage((ImageView) holder.getView(R.id.iv_pic), info);
        TextView tvSelect = (TextView) holder.getView(R.id.tv_select);
        ImageView foregroud = (ImageView) holder.getView(R.id.iv_forgound);
        // Membership depends on ImageFolderBean's equals; picked cells show their number and
        // unpicked ones show an empty, disabled label.
        if (selectedList.contains(info)) {
            tvSelect.setEnabled(true);
            tvSelect.setText(String.valueOf(info.selectPosition));
        } else {
            tvSelect.setEnabled(false);
            tvSelect.setText("");
        }
        // make sure we have clickable to select image and preview image
        setSelectClick(holder.getView(R.id.tv_select_v), info, holder.getAdapterPosition());
        setPreviewClick(holder.getView(R.id.card_view), holder.getAdapterPosition());
    }

    // load thumb image
    private void loadImage(ImageView iv, ImageFolderBean info) {
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(new File(info.path))
                .placeholder(R.drawable.defaultpic)
                .error(R.drawable.defaultpic)
                .centerCrop()
                .dontAnimate()
                .into(iv);
    }

    // listener for photo check
    private void setSelectClick(View view, final ImageFolderBean bean, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSelectionListener is called without a null check, so it must be set before the
                // first tap.
                if (selectedList.contains(bean)) {
                    selectedList.remove(bean);
                    // After a removal the remaining picks are renumbered: with A=1, B=2, C=3,
                    // removing B leaves A=1 and C=2 and redraws C's cell.
                    refreshSelectPositions();
                    onSelectionListener.onUnselected(bean);
                } else {
                    // At the limit a toast naming maxCount appears and the selection is left
                    // unchanged.
                    if (selectedList.size() >= maxCount) {
                        ToastHud.showToast(context,
                                context.getResources().getString(R.string.publish_select_photo_max, maxCount));
                        return;
                    }
                    selectedList.add(bean);
                    onSelectionListener.onSelected(bean);
                    // The new pick gets the list size after the add as its number, so with 2
                    // already picked it becomes 3.
                    bean.selectPosition = selectedList.size();
                }
                // Uses the position captured when the cell was bound to redraw it.
                notifyItemChanged(position);
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, -1);
            }
        });
    }

    // listener for preview
    private void setPreviewClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    ImageFolderBean bean = items.get(position);
                    if (multiSelect && !selectedList.contains(bean) && selectedList.size() < maxCount) {
                        // Adds the photo only once and only while below maxCount, numbering it
                        // like a regular selection.
                        selectedList.add(bean);
                        bean.selectPosition = selectedList.size();
                    }
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Renumbers each pick by its order in the list, starting at 1, and redraws the cell at the
     * position stored for it in onBindItem.
     */
    private void refreshSelectPositions() {
        int len = selectedList.size();
        for (int i = 0; i < len; i++) {
            ImageFolderBean bean = selectedList.get(i);
            bean.selectPosition = i + 1;
            notifyItemChanged(bean.position);
        }
    }

    /**
     * Returns the shared list itself, so a caller's changes also change what this adapter shows.
     */
    public List<ImageFolderBean> getSelectedPhotos() {
        return selectedList;
    }

    /**
     * Drops the photo and renumbers the picks only if it was selected; the full refresh runs
     * either way.
     */
    public void removeSelected(ImageFolderBean photoInfo) {
        if (selectedList.contains(photoInfo)) {
            selectedList.remove(photoInfo);
            refreshSelectPositions();
        }
        notifyDataSetChanged();
    }
}
