/*
 * Lets the user pick up to maxCount images from the device and returns the chosen items as a
 * Serializable list under "list". The images appear in a four-column grid, with a horizontal strip
 * of the current selection below it. A background scan posts folder data to handler, which stores
 * it in the shared ImageDataManager and refreshes both adapters. The activity also observes that
 * manager, so changes it announces redraw the lists. Every selection change and refresh ends in
 * updateConfirmButton, which keeps the confirm button's enabled state and count text in step with the
 * selection.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.boredream.bdcodehelper.decoration.SpaceItemDecoration;
import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.brimero.library.PreviewImageActivity;
import com.brimero.library.adapter.SelectPhotoAdapter;
import com.brimero.library.adapter.SelectedPhotoAdapter;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.file.ImageFileUtils;
import com.brimero.library.file.ImageScanner;
import com.brimero.library.listener.ItemClickListener;
import com.brimero.library.listener.SelectionListener;
import com.brimero.library.store.ImageDataManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectPhotoActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, Observer {

    /**
     * Upper selection limit from the intent, 5 if absent. It is passed to the grid adapter and
     * shown in the confirm button text.
     */
    private int maxCount;
    /**
     * When true, the shared manager's earlier selection is cleared at startup, so the picker
     * begins with nothing selected.
     */
    private boolean clearSelect;
    private boolean showCamera;
    private Button certainButton;
    private SelectPhotoAdapter imageAdapter;
    private SelectedPhotoAdapter selectedAdapter;
    /**
     * Request code for the preview screen; its OK result only triggers a refresh.
     */
    private final int previewRequestCode = 10; // 预览图片
    /**
     * The what value the image scan posts back with; handleMessage ignores any other.
     */
    private final int loadMessageWhat = 11; // 加载数据
    private Handler handler;
    /**
     * File returned for request codes 20 and 30. onActivityResult reads its path, so it must point
     * at the image before those results arrive.
     */
    private File photoFile;
    /**
     * Static and false as written, so request code 20 returns the file directly instead of
     * cropping it.
     */
    private static boolean cropEnabled = false;

    public static void start(Activity context, boolean clearSelect, int requestCode) {
        start(context, 5, clearSelect, requestCode);
    }

    public static void start(Activity context, int maxCount, boolean clearSelect, int requestCode) {
        start(context, maxCount, clearSelect, false, requestCode);
    }

    public static void start(Activity context, int maxCount, boolean clearSelect, boolean showCamare, int requestCode) {
        // Passes an empty data string on to the scanner.
        startWithData(context, "", maxCount, clearSelect, showCamare, requestCode);
    }

    public static void startWithData(Activity context, String data, int maxCount, boolean clearSelect, boolean showCamare, int requestCode) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clearSelect", clearSelect);
        // The "showCamare" key must be spelled the same as in onCreate, or the flag falls back to
        // false.
        intent.putExtra("showCamare", showCamare);
        // Started for result: the caller gets RESULT_OK with "list" on confirm.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 监听相册更新
        ImageDataManager.getInstance().addObserver(this);

        // The handler and the intent values are set before the base onCreate runs the two setup
        // hooks: initView builds the grid adapter with maxCount, and initData hands handler to the
        // scanner.
        handler = new Handler(this);
        maxCount = getIntent().getIntExtra("maxCount", 5);
        clearSelect = getIntent().getBooleanExtra("clearSelect", false);
        showCamera = getIntent().getBooleanExtra("showCamare", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 取消监听相册更新
        ImageDataManager.getInstance().deleteObserver(this);

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos_selector;
    }

    @Override
    protected void initData() {
        // The scan reports back through handler with loadMessageWhat. Until then, the grid shows
        // whatever folders the manager already holds.
        ImageScanner.scan(this, getIntent().getStringExtra("data"), handler, loadMessageWhat);

        if (clearSelect) {
            ImageDataManager.getInstance().clearSelected();
        }

        // Sets the confirm button's initial state, disabled when nothing is selected.
        updateConfirmButton();
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.photos_selector);
        // Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
        setNavigationRightText(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lv_photo_folder);
        // 7dp spacing, converted to pixels for the grid's item decoration.
        int spacingInPixels = DeviceUtil.dp2px(this, 7.0F);
        int spanCount = 4;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, 0, spacingInPixels, 0));
        recyclerView.setHasFixedSize(true);
        imageAdapter = new SelectPhotoAdapter(this, ImageDataManager.getInstance().getFolders(), false, maxCount);
        imageAdapter.setOnItemClickListener(itemClickListener);
        imageAdapter.setOnSelectionListener(folderClickListener);
        recyclerView.setAdapter(imageAdapter);

        certainButton = (Button) findViewById(R.id.btn_certain);
        certainButton.setOnClickListener(this);

        RecyclerView selectedRecyclerView = (RecyclerView) findViewById(R.id.lv_photo_selected);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DeviceUtil.dp2px(this, 7.0F), 0, 0));
        selectedRecyclerView.setHasFixedSize(true);
        // The strip is built from the list the grid adapter returns for its selection and shares
        // the same selection listener. Deselecting from either list therefore goes through
        // folderClickListener.
        selectedAdapter = new SelectedPhotoAdapter(this, imageAdapter.getSelectedPhotos());
        selectedAdapter.setOnSelectionListener(folderClickListener);
        selectedRecyclerView.setAdapter(selectedAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_certain:
                Intent intent = new Intent();
                // Returns the grid's current selection; the cast requires the selected list to be
                // Serializable.
                intent.putExtra("list", (Serializable) imageAdapter.getSelectedPhotos());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.navigation_right_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; any other result leaves everything as it is.
        if (resultCode == RESULT_OK) {
            // After preview, both adapters and the button are redrawn from current data.
            if (requestCode == previewRequestCode) {
                refreshAdapters();
            } else if (20==requestCode){
                if(cropEnabled){
                    cropImage(ImageFileUtils.getUriForFile(this, photoFile));
                }else{
                    ImageFolderBean item = new ImageFolderBean();
                    item.setPath(photoFile.getPath());
                    List<ImageFolderBean> list = new ArrayList<>();
                    list.add(item);
                    finishWithResult(list);
                }
            } else if(30==requestCode){
                ImageFolderBean item = new ImageFolderBean();
                item.setPath(photoFile.getPath());
                List<ImageFolderBean> list = new ArrayList<>();
                list.add(item);
                finishWithResult(list);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithResult(List<ImageFolderBean> imgs){
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) imgs);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the preview at the tapped position for result; negative positions are ignored.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (position >= 0) {
                PreviewImageActivity.startForResult(SelectPhotoActivity.this, position, previewRequestCode);
            }
        }
    };

    /**
     * Selecting adds the bean to the strip, while unselecting removes it from both the strip and
     * the grid's selection. Both cases then update the confirm button.
     */
    SelectionListener folderClickListener = new SelectionListener() {

        @Override
        public void onSelected(ImageFolderBean bean) {
            selectedAdapter.addPhoto(bean);
            updateConfirmButton();
        }

        @Override
        public void onUnselected(ImageFolderBean bean) {
            imageAdapter.removeSelected(bean);
            selectedAdapter.removePhoto(bean);
            updateConfirmButton();
        }

    };

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case loadMessageWhat:
                // message.obj must be a Collection of ImageFolderBean for this unchecked cast.
                Collection<ImageFolderBean> collect = (Collection<ImageFolderBean>) message.obj;
                ImageDataManager.getInstance().setFolders(collect);

                refreshAdapters();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void update(Observable observable, Object o) {
        refreshAdapters();
    }

    private void refreshAdapters() {
        imageAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void updateConfirmButton(){

        // Example: 2 selected with maxCount 5 enables the button and formats photo_certain with 2
        // and 5. With 0 selected the button is disabled.
        if (imageAdapter.getSelectedPhotos().size() < 1) {
            certainButton.setEnabled(false);
        } else {
            certainButton.setEnabled(true);
        }

        certainButton.setText(getResources().getString(R.string.photo_certain,
                imageAdapter.getSelectedPhotos().size(), maxCount));
    }

    /**
     * Asks a crop activity for a 1:1, 300×300 image with face detection off. The output goes to a
     * newly created photoFile, and the result comes back under request code 30.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        photoFile = ImageFileUtils.createImageFile();
        intent.putExtra( MediaStore.EXTRA_OUTPUT,ImageFileUtils.getUriForFile(this, photoFile));
        startActivityForResult(intent, 30);
    }

}
