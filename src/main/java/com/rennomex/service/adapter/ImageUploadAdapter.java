/*
 * Keeps a grid of up to five task images that can be added, uploaded, retried and deleted, plus
 * view-only modes. imageList holds what is shown, optionally ending in a status 4 entry that acts
 * as the add tile. addIndex tracks the real image count, or the list size when the grid is full,
 * and notifyProgress reports the free slots to the activity handler. Picks arrive through
 * appendImages, are queued in pendingMap by local path and sent by uploadImage, whose callbacks
 * set status 1 or 3 through updateStatus. urls gathers the server urls to submit. appendImages
 * removes the last entry, so setImages must fill the list first.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.boredream.bdcodehelper.util.ClickUtils;
import com.google.gson.Gson;
import com.rennomex.service.R;
import com.rennomex.service.activity.SelectPhotoActivity;
import com.rennomex.service.activity.TaskDetailActivity;
import com.rennomex.service.activity.TaskDetailBigImgActivity;
import com.rennomex.service.api.ImageUploader;
import com.rennomex.service.bean.TaskDetailModel;
import com.rennomex.service.widget.CustomDialog;
import com.jd.rx_net_login_lib.bean.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.UploadViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Request code handed to SelectPhotoActivity.start when the add tile is tapped.
     */
    public static int requestCode = 1000;
    /**
     * Upper bound on real images; the add tile is shown only while fewer than this many exist.
     */
    private static int maxImages = 5;
    private List<TaskDetailModel.ImgsBean> imageList = new ArrayList<>();
    /**
     * Every bean passed to appendImages, kept so that uploadPending can rescan it for entries
     * still at status 2.
     */
    private List<TaskDetailModel.ImgsBean> uploadedList = new ArrayList<>();
    /**
     * Urls to submit: those given to setImages, plus each server url from a successful upload,
     * minus the urls of deleted images.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Count of real images while the add tile is present, or imageList.size() when the grid is
     * full. maxImages - addIndex is how many photos may still be picked.
     */
    private int addIndex = 0;
    /**
     * Beans queued for upload, keyed by local path. updateStatus only changes a bean whose path is
     * present here, and it updates the bean stored for that path.
     */
    private Map<String, TaskDetailModel.ImgsBean> pendingMap = new HashMap<>();
    private TaskDetailActivity.ActivityHandler callback;
    /**
     * Types 0 and 3 allow adding and deleting. Types 1 and 2 are view-only and open the viewer on
     * any tap.
     */
    private int uploadType;

    public ImageUploadAdapter(Context context, TaskDetailActivity.ActivityHandler callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Example: two images with uploadType 0 give [img, img, add tile], addIndex 2 and three
     * reported free slots. The same input with uploadType 1 gets no add tile. A second call
     * appends to imageList and urls rather than replacing them.
     */
    public void setImages(List<TaskDetailModel.ImgsBean> list, int uploadType) {
        this.uploadType = uploadType;
        if (list != null && list.size() > 0) {
            for (TaskDetailModel.ImgsBean demoModel : list) {
                urls.add(demoModel.getUrl());
            }
            addIndex = list.size();
            imageList.addAll(list);
        } else {
            addIndex = 0;
        }
        if (imageList.size() < maxImages && (uploadType == 0 || uploadType == 3)) {
            TaskDetailModel.ImgsBean demoModel = new TaskDetailModel.ImgsBean();
            demoModel.setUploadStatus(4);
            imageList.add(demoModel);
        }
        notifyProgress();
        notifyDataSetChanged();
    }

    /**
     * Example from three images plus the add tile: appending two removes the tile, adds both to
     * make 5 entries, and adds no tile because 5 is not below maxImages. addIndex becomes 5, so 0
     * free slots are reported. Appending one instead gives four images, a new tile and addIndex 4.
     */
    public void appendImages(List<TaskDetailModel.ImgsBean> list) {
        if (list != null) {
            uploadedList.addAll(list);
            // The last entry is removed so the new images go before the add tile, which is
            // appended again below if room remains.
            imageList.remove(imageList.size() - 1);
            imageList.addAll(list);
            if (imageList.size() < maxImages) {
                TaskDetailModel.ImgsBean demoModel = new TaskDetailModel.ImgsBean();
                demoModel.setUploadStatus(4);
                imageList.add(demoModel);
                addIndex = imageList.size() - 1;
            } else {
                addIndex = imageList.size();
            }
            notifyProgress();
            // uploadPending walks all of uploadedList but skips a bean already pending, so one
            // from an earlier batch is not uploaded again.
            uploadPending();
            notifyDataSetChanged();
        }
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UploadViewHolder(inflater.inflate(R.layout.activity_detail_task_img_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(UploadViewHolder demoViewHolder, final int position) {
        final TaskDetailModel.ImgsBean bean = imageList.get(position);
        // Status 4 marks the add tile, which shows the add icon; other tiles prefer the local file
        // over the url.
        if (bean.getUploadStatus() == 4) {
            Glide.with(context).load(R.mipmap.icon_add_img).into(demoViewHolder.imageView);
        } else {
            String imgUrl;
            if (TextUtils.isEmpty(bean.getLocalPath())) {
                imgUrl = imageList.get(position).getUrl();
            } else {
                imgUrl = bean.getLocalPath();
            }
            Glide.with(context).load(imgUrl).into(demoViewHolder.imageView);
        }
        // Status 1 shows the plain image, 2 an upload spinner and 3 the retry message; any other
        // status hides the overlay.
        switch (imageList.get(position).getUploadStatus()) {
            case 1:
                demoViewHolder.loadingLayout.setVisibility(View.GONE);
                demoViewHolder.deleteImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                demoViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                demoViewHolder.progressBar.setVisibility(View.VISIBLE);
                demoViewHolder.msgText.setVisibility(View.GONE);
                demoViewHolder.deleteImg.setVisibility(View.GONE);
                break;
            case 3:
                demoViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                demoViewHolder.progressBar.setVisibility(View.GONE);
                demoViewHolder.msgText.setVisibility(View.VISIBLE);
                demoViewHolder.deleteImg.setVisibility(View.VISIBLE);
                break;
            default:
                demoViewHolder.loadingLayout.setVisibility(View.GONE);
                demoViewHolder.deleteImg.setVisibility(View.GONE);
                break;
        }
        // For upload types 0 and 3, every tile except the last shows delete. The last one shows it
        // only when it is a real image, which is when addIndex reaches maxImages. Read-only types
        // show no delete. This overrides the visibility set by the switch above.
        if ((uploadType == 0 || uploadType == 3) && (addIndex >= maxImages || position != imageList.size() - 1)) {
            demoViewHolder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            demoViewHolder.deleteImg.setVisibility(View.GONE);
        }

        demoViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick()) {
                    switch (uploadType) {
                        default:
                            // The last tile is the add tile only while addIndex < maxImages. It
                            // opens the picker allowing maxImages - addIndex more photos, for
                            // example 2 when three images are present. Other tiles open the viewer
                            // only once they reach status 1.
                            if (position == imageList.size() - 1 && addIndex < maxImages) {
                                //添加按钮
                                SelectPhotoActivity.start((TaskDetailActivity) context, maxImages - addIndex, true, requestCode);
                            } else {
                                //查看大图
                                if (bean.getUploadStatus() == 1) {
                                    TaskDetailBigImgActivity.start((TaskDetailActivity) context, imageList, position);
                                }
                            }
                            break;
                        case 1:
                        case 2:
                            // View-only types open the viewer from any tile, including ones not
                            // yet uploaded.
                            TaskDetailBigImgActivity.start((TaskDetailActivity) context, imageList, position);
                            break;
                    }
                }
            }
        });
        demoViewHolder.msgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the message retries the upload; uploadImage first moves a status 3 bean
                // back to 2 so that the spinner shows again.
                uploadImage(bean);
            }
        });
        demoViewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time; each deletion calls notifyDataSetChanged,
                // which rebinds rows with current indexes.
                confirmDelete(position);
            }
        });
    }

    private void uploadPending() {
        for (TaskDetailModel.ImgsBean demoModel : uploadedList) {
            // A bean is sent only while it is at status 2, and only if pendingMap does not already
            // map its local path to this same object. This skips beans sent by earlier appends.
            // Registering the bean in pendingMap first is what lets updateStatus accept its
            // result.
            if (demoModel.getUploadStatus() == 2 && pendingMap.get(demoModel.getLocalPath()) != demoModel) {
                String localPath = demoModel.getLocalPath();
                pendingMap.put(localPath, demoModel);
                uploadImage(demoModel);
            }
        }
    }

    private void uploadImage(final TaskDetailModel.ImgsBean bean) {
        if (bean.getUploadStatus() == 3) {
            bean.setUploadStatus(2);
            notifyDataSetChanged();
        }
        // The uploaded file is built from the bean's url field, not its local path.
        ImageUploader.uploadImage("diqinGw.upload", new File(bean.getUrl()), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                Set<String> keys = pendingMap.keySet();
                int status;
                String url;
                if (response.isSuccess()) {
                    status = 1;
                    url = "";
                    try {
                        Object data = response.getData();
                        Gson gson = new Gson();
                        // The response data is serialized with Gson and parsed again as JSON, so
                        // its url field can be read without knowing the data's concrete type.
                        JSONObject jsonObject = new JSONObject(gson.toJson(data));
                        url = jsonObject.getString("url");
                        // A returned url is recorded for submission while the image is still in
                        // the grid. If parsing fails, the status is still 1 but the url becomes empty.
                        if (imageList.contains(bean)) {
                            urls.add(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A rejected upload gets status 3 so the tile shows the retry message;
                    // updateStatus ignores the url for any status other than 1.
                    status = 3;
                    url = bean.getUrl();
                }
                updateStatus(keys, bean, status, url);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Set<String> keys = pendingMap.keySet();
                updateStatus(keys, bean, 3, bean.getUrl());
            }
        });

    }

    private void updateStatus(Set<String> keys, TaskDetailModel.ImgsBean bean, int status, String imgurl) {
        // A bean whose local path was never queued is left untouched. The object updated is the
        // one stored for that path, which differs from bean if the same path was appended again.
        if (keys.contains(bean.getLocalPath())) {
            TaskDetailModel.ImgsBean i = pendingMap.get(bean.getLocalPath());
            i.setUploadStatus(status);
            if (status == 1) {
                i.setUrl(imgurl);
            }
            notifyDataSetChanged();
        }
    }

    private void confirmDelete(final int position) {
        new CustomDialog.Builder(context)
                .setCancelable(false)
                .setTitle("确认删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TaskDetailModel.ImgsBean demoModel = imageList.get(position);
                        // The bean's url is dropped from urls so that a deleted image is not
                        // submitted.
                        if (urls.contains(demoModel.getUrl())) {
                            urls.remove(demoModel.getUrl());
                        }
                        int size = imageList.size();
                        imageList.remove(position);
                        // When there were 5 entries before removal, the last one left may be a
                        // real image. For example, five uploads with one deleted leaves four
                        // images and no tile, so a tile is appended. Four images plus a tile
                        // already end in status 4, so nothing is added.
                        if (size >= 5) {
                            TaskDetailModel.ImgsBean demoModel1 = imageList.get(imageList.size() - 1);
                            if (demoModel1.getUploadStatus() != 4) {
                                TaskDetailModel.ImgsBean demoModel2 = new TaskDetailModel.ImgsBean();
                                demoModel2.setUploadStatus(4);
                                imageList.add(demoModel2);
                            }
                        }
                        // With the add tile last, the real image count is size - 1; for example,
                        // deleting one of five images gives four images plus the tile and addIndex
                        // 4.
                        addIndex = imageList.size() - 1;
                        notifyProgress();
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns the live list, so callers see later uploads and deletions.
     */
    public List<String> getUrls() {
        return urls;
    }

    /**
     * Includes the trailing add tile (status 4) when one is present.
     */
    public List<TaskDetailModel.ImgsBean> getImages() {
        return imageList;
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    /**
     * Sends arg1 = 1 and arg2 = maxImages - addIndex to the activity handler; setImages,
     * appendImages and deletion each call it after changing addIndex.
     */
    private void notifyProgress() {
        Message message = Message.obtain();
        message.arg1 = 1;
        message.arg2 = maxImages - addIndex;
        callback.sendMessage(message);
    }

    class UploadViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, deleteImg;
        private ProgressBar progressBar;
        private TextView msgText;
        private RelativeLayout itemLayout, loadingLayout;

        UploadViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.detail_task_item_view);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.detail_task_isloading_rl);
            imageView = (ImageView) view.findViewById(R.id.detail_task_item_img);
            deleteImg = (ImageView) view.findViewById(R.id.detail_task_delete_img);
            progressBar = (ProgressBar) view.findViewById(R.id.detail_task_progressbar);
            msgText = (TextView) view.findViewById(R.id.detail_task_msg_tv);
        }
    }
}
