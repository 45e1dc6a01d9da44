/*
 * Manages attached photos that start uploading as soon as they are added, over the list a_4 that
 * getPhotos returns. addPhoto appends a local file and calls upload, which moves the photo through
 * the status codes and refreshes its row at each change; addUrls appends photos that are already
 * uploaded. Each holder shows a spinner while uploading, a tappable retry message after a failure,
 * and a delete button otherwise. The optional PhotoChangeListener hears about adds and deletes but
 * not about finished uploads.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennomex.service.R;
import com.rennomex.service.activity.PreviewPhotoActivity;
import com.rennomex.service.api.ImageUploader;
import com.rennomex.service.bean.PhotoBean;
import com.brimero.library.file.ImageFileUtils;
import com.jd.rx_net_login_lib.bean.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

public class PhotoAdapter extends com.boredream.bdcodehelper.a.b<PhotoBean> {

    /**
     * Optional; every caller checks it for null before calling onChanged.
     */
    PhotoChangeListener listener;

    public PhotoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public com.boredream.bdcodehelper.a.c<PhotoBean> a(ViewGroup parent) {
        return new PhotoViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_add_photo, parent, false));
    }

    // Photo status: 1 added, 2 uploading, 3 uploaded, 4 upload failed
    private void upload(final PhotoBean photo) {
        // The row is refreshed before the request starts so the spinner shows at once; each
        // callback finds the photo again with indexOf because other deletions can shift its
        // position meanwhile.
        photo.setStatus(2);
        notifyItemChanged(a_4.indexOf(photo));
        ImageUploader.uploadImage("diqinGw.upload", new File(photo.getFilePath()), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                String url = "";
                if (response.isSuccess()) {
                    try {
                        // The data is converted through Gson into a JSONObject to read its url
                        // field; a missing url throws JSONException, which leaves url empty.
                        Object data = response.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        JSONObject object = new JSONObject(json);
                        url = object.getString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    url = "";
                }
                // A server-side failure and a success with no url both end in status 4, which
                // offers a retry.
                if (TextUtils.isEmpty(url)) {
                    photo.setStatus(4);
                } else {
                    photo.setUrl(url);
                    photo.setStatus(3);
                }
                notifyItemChanged(a_4.indexOf(photo));
            }

            @Override
            public void onFailure(Throwable e) {
                photo.setStatus(4);
                notifyItemChanged(a_4.indexOf(photo));
            }
        });
    }

    public void addPhoto(String path) {
        PhotoBean photoBean = new PhotoBean();
        photoBean.setFilePath(path);
        // upload overwrites status 1 with 2 straight away.
        photoBean.setStatus(1);
        a_4.add(photoBean);
        notifyItemInserted(a_4.size() - 1);
        upload(photoBean);

        if (listener != null) listener.onChanged();
    }

    public void addUrls(List<String> urls) {
        // Null or empty input returns without notifying the listener. Each url becomes a photo
        // with status 3 and no file path, so getUploadedUrls counts it and binding loads it from
        // its url.
        if (urls == null || urls.size() < 1) return;
        for (String url : urls) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setStatus(3);
            photoBean.setUrl(url);
            a_4.add(photoBean);
        }
        notifyDataSetChanged();

        if (listener != null) listener.onChanged();
    }

    /**
     * Returns the live list; changes made through it send no row notifications.
     */
    public List<PhotoBean> getPhotos() {
        return a_4;
    }

    /**
     * Only status 3 counts: photos with statuses 3, 2, 4, 3 give two urls, in list order.
     */
    public List<String> getUploadedUrls() {
        List<String> urls = new ArrayList<>();
        for (PhotoBean photo : a_4) {
            if (photo.getStatus() == 3) {
                urls.add(photo.getUrl());
            }
        }

        return urls;
    }

    public void setOnChangeListener(PhotoChangeListener listener) {
        this.listener = listener;
    }

    public interface PhotoChangeListener {
        void onChanged();
    }

    public class PhotoViewHolder extends com.boredream.bdcodehelper.a.c<PhotoBean> {

        private ImageView image;
        private ImageView deleteButton;
        private RelativeLayout loadingLayout;
        private ProgressBar loadingBar;
        private TextView loadingText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imv_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.imv_delete_img);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.ly_loading);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.loading_progressbar);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading_msg);
        }

        @Override
        public void a(final PhotoBean photo) {

            switch (photo.getStatus()) {
                case 1:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // Hiding delete during an upload keeps a photo from being removed while its
                    // callback is still pending.
                    deleteButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.GONE);
                    break;
                case 4:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                default:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }

            // A local file path wins, so a photo picked on this device keeps showing its file even
            // after it gets a url.
            if (TextUtils.isEmpty(photo.getFilePath())) {
                ImageLoader.loadUrl(b_3, image, photo.getUrl());
            } else {
                ImageLoader.loadUri(b_3, image, ImageFileUtils.getUriForFile(b_3, new File(photo.getFilePath())));
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is changed before notifyItemRemoved, and the listener is told about
                    // deletions as well.
                    a_4.remove(photo);
                    notifyItemRemoved(getAdapterPosition());
                    if (listener != null) listener.onChanged();
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewPhotoActivity.start((Activity) b_3, a_4, getAdapterPosition());
                }
            });
            // tapping the failure message retries the upload
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying reuses upload, which sets status 2 again and replaces the message
                    // with the spinner.
                    upload(photo);
                }
            });
        }

    }
}
