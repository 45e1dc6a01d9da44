/*
 * Shows one task loaded from the server by its "taskId" and "id" extras, lets the executor type
 * feedback and attach pictures, and submits both back. initData requests the detail. On success
 * fillTaskDetail fills the header fields, picks read-only or editable mode from the detail status,
 * and hands the returned images to ImageUploadAdapter. Pictures returned to onActivityResult are
 * compressed by PictureCompressor and appended to that adapter as entries with upload status 2.
 * The submit button joins the adapter's URLs with commas and posts them with the text and the
 * taskPeopleId that fillTaskDetail stored. A layout-change listener hides the submit button while
 * the soft keyboard takes up the screen.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.boredream.bdcodehelper.util.DateUtils;
import com.boredream.bdcodehelper.util.DensityUtils;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.rennomex.service.R;
import com.rennomex.service.adapter.DescribeImageAdapter;
import com.rennomex.service.adapter.ImageUploadAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.XstoreApp;
import com.rennomex.service.bean.TaskDetailModel;
import com.rennomex.service.bean.TaskDetailModel.DiqinTaskBean;
import com.rennomex.service.bean.TaskDetailModel.DiqinTaskDetailBean;
import com.rennomex.service.bean.TaskDetailModel.ImgsBean;
import com.rennomex.service.helper.PictureCompressor;
import com.rennomex.service.widget.ContainsEmojiEditText;
import com.rennomex.service.widget.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.LogUtils;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情界面，还包括提交操作
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    private TextView finishScoreTv, throughScoreTv, deadlineTv, overplusDayTv, creatorTv, executorTv, createTimeTv, contentTv;
    /**
     * 通过状标示
     */
    private ImageView passedIv;
    /**
     * 输入框
     */
    private ContainsEmojiEditText inputEt;

    /**
     * 已选图片数量提示
     */
    private TextView imgCountTv;
    private RecyclerView describeRv, imgsRv;
    private DescribeImageAdapter describeAdapter;
    private ImageUploadAdapter uploadAdapter;
    private Button submitBtn;
    private ViewStub remarkViewStub;
    private String taskId;
    private int taskPeopleId;
    /**
     * 输入框下面的分割线
     */
    private View inputDivider;
    private View rootView;
    /**
     * Collects the compressed files of one pick. It is cleared at each onActivityResult and handed
     * to uploadAdapter.appendImages when compression of that pick finishes.
     */
    private List<TaskDetailModel.ImgsBean> imgList = new ArrayList<>();
    /**
     * Given to ImageUploadAdapter in initData; the messages it receives update the picture-count
     * hint under the grid.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Set by the detail request's onSuccess and onFailure, then read in onComplete to choose
     * between the content view and the empty view.
     */
    private boolean dataLoaded = false;

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive; messages that arrive after it is gone are dropped. Only arg1 == 1 is
     * handled. An arg2 below 5 formats the count into detail_task_photos_change, e.g. arg2 = 3
     * puts 3 into that string, while 5 or more shows the fixed detail_task_photos text.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<TaskDetailActivity> activityRef;

        private ActivityHandler(TaskDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskDetailActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.arg1 == 1) {
                    if (msg.arg2 < 5) {
                        activity.imgCountTv.setText(activity.getString(R.string.detail_task_photos_change, msg.arg2));
                    } else {
                        activity.imgCountTv.setText(activity.getString(R.string.detail_task_photos));
                    }
                }
            }
        }
    }

    /**
     * Passes an empty id, so the detail request sends "" as its id parameter.
     */
    public static void start(Activity activity, String taskId) {
        TaskDetailActivity.start(activity, "", taskId);
    }

    public static void start(Activity activity, String id, String taskId) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK only after a successful submit; see submitTask.
     */
    public static void startForResult(Activity activity, String id, String taskId, int requestCode) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("taskId", taskId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContentView();
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .b(true).c();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_task;
    }

    @Override
    protected void initView() {
        // One decoration instance is added to both five-column grids below; its spacing is 5dp
        // converted to pixels for this screen's density.
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(5, DensityUtils.dp2px(this, 5.0F), false);
        rootView = findViewById(R.id.detail_task_rootView);
        finishScoreTv = findViewById(R.id.detail_task_finish_score_tv);
        throughScoreTv = findViewById(R.id.detail_task_through_score_tv);
        deadlineTv = findViewById(R.id.detail_task_deadline_tv);
        overplusDayTv = findViewById(R.id.detail_task_overplus_day_tv);
        creatorTv = findViewById(R.id.detail_task_creator_tv);
        executorTv = findViewById(R.id.detail_task_executor_tv);
        createTimeTv = findViewById(R.id.detail_task_create_time_tv);
        contentTv = findViewById(R.id.detail_task_content_tv);
        describeRv = findViewById(R.id.detail_task_describe_rv);
        describeRv.setLayoutManager(new GridLayoutManager(this, 5));
        describeRv.addItemDecoration(dividerItemDecoration);
        describeRv.setHasFixedSize(true);
        passedIv = findViewById(R.id.detail_task_passed_iv);
        inputEt = findViewById(R.id.detail_task_input_et);
        // Caps the feedback text at 500 characters.
        inputEt.setMaxLength(500);
        inputEt.setToastMsg(getString(R.string.detail_task_limit_msg));
        inputDivider = findViewById(R.id.detail_task_input_divider);
        imgsRv = findViewById(R.id.detail_task_imgs_rv);
        imgsRv.setLayoutManager(new GridLayoutManager(this, 5));
        imgsRv.setItemAnimator(new DefaultItemAnimator());
        imgsRv.setHasFixedSize(true);
        imgsRv.addItemDecoration(dividerItemDecoration);
        imgCountTv = findViewById(R.id.detail_task_imgCount_tv);
        remarkViewStub = findViewById(R.id.detail_task_view_stub);
        submitBtn = findViewById(R.id.detail_task_submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        taskId = getIntent().getStringExtra("taskId");
        // The adapter gets the handler so it can report picture counts back to imgCountTv.
        uploadAdapter = new ImageUploadAdapter(this, handler);
        imgsRv.setAdapter(uploadAdapter);
        describeAdapter = new DescribeImageAdapter(this);
        describeRv.setAdapter(describeAdapter);
        ApiService taskApi = ApiClient.createService(ApiService.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskId);
        paramsMap.put("id", id);

        // With a null service no request is sent, so neither fillTaskDetail nor the empty view
        // runs.
        if (taskApi != null) {
            taskApi.getTaskDetail("diqinGw.task.taskDetail", ParamsUtil.buildParams(paramsMap).toString()).compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this))
                    .subscribe(new ProgressSubscriber<TaskDetailModel>(this, this, true, true) {
                        @Override
                        public void onSuccess(TaskDetailModel model) {
                            // A response that arrives but reports failure leaves every field
                            // unfilled, and onComplete then shows the empty view.
                            if (model.isSuccess()) {
                                dataLoaded = true;
                                fillTaskDetail(model);
                            } else {
                                dataLoaded = false;
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dataLoaded = false;
                            ToastUtils.showShortToast(TaskDetailActivity.this, getString(R.string.toast_net_error));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Chooses the final view from the flag that onSuccess or onFailure
                            // left behind.
                            if (dataLoaded) {
                                showContentView();
                            } else {
                                showNoDataWithHint("", "");
                            }

                        }
                    });
        }
    }

    /**
     * 填充任务详情数据
     *
     * @param model 任务详情
     */
    private void fillTaskDetail(TaskDetailModel model) {
        DiqinTaskBean task = model.getDiqinTask();
        DiqinTaskDetailBean taskDetail = model.getDiqinTaskDetail();
        List<ImgsBean> taskPeopleImgs = model.getTaskPeopleImgs();
        List<ImgsBean> taskImgs = model.getTaskImgs();
        // Both beans are required; without either nothing is filled. dataLoaded is already true at
        // this point, so the content view still shows.
        if (task == null || taskDetail == null) {
            return;
        }
        // Kept for submitTask, which sends it as taskPeopleId.
        taskPeopleId = taskDetail.getId();
        setNavigationTitle(task.getName() == null ? "" : task.getName());
        finishScoreTv.setText(String.valueOf(task.getScore()));
        throughScoreTv.setText(String.valueOf(task.getApproveScore()));
        deadlineTv.setText(DateUtils.formatDate(task.getEndTime()));
        int overplusDay = model.getSurplusDay();
        // Zero or negative days shows the fixed detail_task_overplus_str text. Otherwise the count
        // is formatted in, e.g. 3 puts "3" into detail_task_overplus_day.
        String overplusDays = overplusDay <= 0 ? getString(R.string.detail_task_overplus_str) : getString(R.string.detail_task_overplus_day, String.valueOf(model.getSurplusDay()));
        // For status 1 the remaining-days text is left as laid out.
        if (taskDetail.getStatus() != 1) {
            overplusDayTv.setText(overplusDays);
        }
        creatorTv.setText(task.getCreater());
        executorTv.setText(taskDetail.getName());
        createTimeTv.setText(DateUtils.formatDateTime(task.getCreated()));
        contentTv.setText(task.getContent());
        // Status 0 leaves the form as laid out. Status 1 and 2 make it read-only and show
        // detail_task_pass_through or detail_task_no_pass. Any other non-zero status keeps it
        // editable, relabels the button with commit_agian and shows detail_task_wait_audit.
        if (taskDetail.getStatus() != 0) {
            // Null feedback is shown as a single space.
            String feedbackContent = taskDetail.getFeedbackContent() == null ? " " : taskDetail.getFeedbackContent();
            inputEt.setText(feedbackContent);
            if (!TextUtils.isEmpty(taskDetail.getRemark())) {
                // A ViewStub can be inflated only once. fillTaskDetail is reached only from the
                // single detail request made in initData.
                View view = remarkViewStub.inflate();
                TextView remarkTv = view.findViewById(R.id.detail_task_remark_tv);
                remarkTv.setText(taskDetail.getRemark());
            }
            int resId;
            int visibility;
            if (taskDetail.getStatus() == 1 || taskDetail.getStatus() == 2) {
                // Removing the key listener stops text entry while the existing feedback stays
                // visible.
                inputEt.setKeyListener(null);
                visibility = View.GONE;
                resId = taskDetail.getStatus() == 1 ? R.mipmap.detail_task_pass_through : R.mipmap.detail_task_no_pass;
                // A read-only task with no submitted pictures hides the picture grid and its
                // divider.
                if (taskPeopleImgs == null || taskPeopleImgs.size() <= 0) {
                    imgsRv.setVisibility(View.GONE);
                    inputDivider.setVisibility(View.GONE);
                }
            } else {
                submitBtn.setText(getString(R.string.commit_agian));
                resId = R.mipmap.detail_task_wait_audit;
                visibility = View.VISIBLE;
            }
            submitBtn.setVisibility(visibility);
            imgCountTv.setVisibility(visibility);
            // Loading with the application instance ties the Glide request to the app rather than
            // to this activity's lifecycle.
            Glide.with(XstoreApp.getInstance()).load(resId).into(passedIv);
        }
        /*接口返回的图片标记为已上传状态*/
        if (taskPeopleImgs != null && taskPeopleImgs.size() > 0) {
            // Server images get status 1, meaning already uploaded. Only status 2 blocks
            // submission in onClick, so these never do.
            for (int i = 0; i < taskPeopleImgs.size(); i++) {
                taskPeopleImgs.get(i).setUploadStatus(1);
            }
        }
        // The task status goes to the adapter along with the list, which may be null here.
        uploadAdapter.setImages(taskPeopleImgs, taskDetail.getStatus());
        if (taskImgs != null && taskImgs.size() > 0) {
            describeAdapter.setItems(taskImgs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener watches the root view's bottom edge to detect the soft keyboard; it is
        // removed in onDestroy.
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImageUploadAdapter.requestCode are handled; a null Intent is
        // ignored.
        if (requestCode == ImageUploadAdapter.requestCode) {
            if (data != null) {
                List<String> filePaths = new ArrayList<>();
                // Clearing here starts a fresh batch, so onAllCompleted appends only this pick's
                // files.
                imgList.clear();
                // A non-empty "path" extra carries one image. Otherwise the "list" extra holds
                // ImageFolderBean entries, and each entry's path is collected.
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    filePaths.add(data.getStringExtra("path"));
                } else {
                    List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    for (int i = 0; i < list.size(); i++) {
                        filePaths.add(list.get(i).getPath());
                    }
                }
                uploadImages(filePaths);
            }
        }
    }

    /**
     * 压缩并上传所选图片
     *
     * @param filePaths 所选图片路径
     */
    private void uploadImages(List<String> filePaths) {
        // Each compressed file becomes an entry whose URL and local path are both the file path.
        // Nothing reaches the adapter until onAllCompleted. A null file shows a toast and is left
        // out; onError only logs.
        PictureCompressor.getInstance(this).compressImages(filePaths, new PictureCompressor.Callback() {
            @Override
            public void onImageReady(File file) {
                if (file == null) {
                    ToastUtils.showShortToast(TaskDetailActivity.this, "获取图片失败");
                    return;
                }
                String path = file.getAbsolutePath();
                ImgsBean entity = new ImgsBean();
                entity.setUrl(path);
                entity.setLocalPath(path);
                // Status 2 is what onClick treats as still uploading, which blocks submission.
                entity.setUploadStatus(2);
                imgList.add(entity);
            }

            @Override
            public void onAllCompleted() {
                // Adds the whole batch to the adapter in one call.
                uploadAdapter.appendImages(imgList);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logVerbose("TaskDetailActivity", e.getMessage() + "");
            }
        });
    }

    private boolean keyboardShown = false;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // A drop of the bottom edge by more than a third of XstoreApp.height is read as the
        // keyboard opening, and an equal rise as it closing. For example, with a height of 1920
        // the threshold is 640 px, so a bottom going from 1920 to 1100 (a drop of 820) hides the
        // button. Layouts where either bottom is 0 are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > (XstoreApp.height / 3))) {
            submitBtn.setVisibility(View.GONE);
            keyboardShown = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > (XstoreApp.height / 3))) {
            submitBtn.setVisibility(View.VISIBLE);
            keyboardShown = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the compressor's shared instance, detaches the layout listener, clears pending
        // handler messages, and closes the keyboard if onLayoutChange last saw it open.
        PictureCompressor.release();
        rootView.removeOnLayoutChangeListener(this);
        handler.removeMessages(1);
        if (keyboardShown) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_task_submit_btn:
                // isFastClick drops rapid repeat taps so that one press sends one request.
                if (ClickUtils.isFastClick() || uploadAdapter == null) {
                    return;
                }
                String inputStr = inputEt.getText().toString();
                // Feedback text is required; pictures are optional.
                if (!TextUtils.isEmpty(inputStr)) {
                    List<ImgsBean> images = uploadAdapter.getImages();
                    // Any picture still at upload status 2 stops the submit with a toast.
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).getUploadStatus() == 2) {
                            ToastUtils.showShortToast(this, "图片正在上传中");
                            return;
                        }
                    }
                    List<String> urls = uploadAdapter.getUrls();
                    String url = "";
                    // Joins the URLs with commas and no trailing comma: ["a","b","c"] gives
                    // "a,b,c", and no pictures gives "".
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == urls.size() - 1) {
                            url = url + urls.get(i);
                        } else {
                            url = url + urls.get(i) + ",";
                        }
                    }
                    submitTask(inputStr, url);
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.detail_task_submit_check));
                }
                break;
        }
    }

    /**
     * 提交任务
     *
     * @param inputStr  输入的文字
     * @param imgString 图片的url
     */
    private void submitTask(String inputStr, String imgString) {
        ApiService taskApi = ApiClient.createService(ApiService.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskId);
        // Sent as text; it is 0 if fillTaskDetail never stored a value.
        paramsMap.put("taskPeopleId", "" + taskPeopleId);
        paramsMap.put("feedbackContent", inputStr);
        paramsMap.put("images", imgString);

        if (taskApi != null) {
            taskApi.submitRequest("diqinGw.task.submitTask", ParamsUtil.buildParams(paramsMap).toString()).compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this))
                    .subscribe(new ProgressSubscriber<BaseData>(this, this, true, true) {
                        @Override
                        public void onSuccess(BaseData model) {
                            // On success the server message is shown, RESULT_OK is set for a
                            // startForResult caller, and the screen closes. Otherwise the message
                            // is shown and the form stays open for another try.
                            if (model.isSuccess()) {
                                ToastUtils.showShortToast(TaskDetailActivity.this, model.getMsg());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShortToast(TaskDetailActivity.this, model.getMsg() + "");
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            ToastUtils.showShortToast(TaskDetailActivity.this, getString(R.string.toast_net_error));
                        }
                    });
        }
    }

}
