/*
 * Shows an open question that the user answers with text, photos or both, and saves the result
 * through saveAnswer as one string. The submit button is enabled only while the text or the photo
 * list is non-empty, and this is re-checked on each text edit and each photo change. The add-photo
 * button hides once five photos are held. Photos come back from SelectPhotoActivity under request
 * code 1, and a saved answer is split back into text and photo URLs when the fragment loads.
 */
package com.rennomex.service.examination.choice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ToastUtils;
import com.brimero.library.bean.ImageFolderBean;
import com.rennomex.service.R;
import com.rennomex.service.activity.SelectPhotoActivity;
import com.rennomex.service.adapter.PhotoAdapter;

import java.util.Arrays;
import java.util.List;

public class AskQuestionFragment extends BaseQuestionFragment {
    private TextView questionNoView;
    private TextView questionNameView;
    private EditText contentEdit;
    private RecyclerView photoList;
    private ImageView addPhotoView;
    private Button commitButton;
    private PhotoAdapter photoPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_ask;
    }

    @Override
    protected void initView() {
        questionNoView = (TextView) rootView.findViewById(R.id.tv_question_no);
        questionNameView = rootView.findViewById(R.id.tv_question_name);
        contentEdit = rootView.findViewById(R.id.edt_content);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int photoCount = photoPicker.getPhotos().size();
                if (TextUtils.isEmpty(charSequence) && photoCount <= 0) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        photoList = rootView.findViewById(R.id.lv_photo_selected);
        photoList.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        addPhotoView = rootView.findViewById(R.id.imv_add_photo);
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result of this launch comes back to onActivityResult with request code 1,
                // which is the only code handled there.
                SelectPhotoActivity.start(host, false, 1);
            }
        });
        commitButton = (Button) rootView.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        photoPicker = new PhotoAdapter(host);
        photoPicker.setOnChangeListener(new PhotoAdapter.PhotoChangeListener() {
            @Override
            public void onChanged() {
                int photoCount = photoPicker.getPhotos().size();
                String answer = contentEdit.getText().toString().trim();
                if (photoCount <= 0 && TextUtils.isEmpty(answer)) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
                // Five is the photo limit, also checked in addPhoto; hiding the add button at five
                // stops the user from opening the picker again.
                if (photoPicker.getPhotos().size() < 5) {
                    addPhotoView.setVisibility(View.VISIBLE);
                } else {
                    addPhotoView.setVisibility(View.GONE);
                }

            }
        });
        photoList.setAdapter(photoPicker);

        // progressText and questionItem are filled by super.initData above, so these lines must
        // stay after that call.
        questionNoView.setText(progressText);
        questionNameView.setText(
                "【解答】"
                        + questionItem.getItemContent());

        String answer = getAnswer();
        if (!TextUtils.isEmpty(answer)) {
            // image URLs are stored after the marker, separated by commas
            int imageTag = answer.lastIndexOf("JDOAImageURLs=");
            // lastIndexOf takes the final marker, so any earlier marker text stays in the answer
            // text; e.g. "see photoJDOAImageURLs=a.jpg,b.jpg" restores the text "see photo" and
            // the photos a.jpg and b.jpg.
            if (imageTag >= 0) {
                String imageURLs = answer.substring(imageTag + "JDOAImageURLs=".length());
                List<String> photos = Arrays.asList(imageURLs.split(","));
                photoPicker.addUrls(photos);
                contentEdit.setText(answer.substring(0, imageTag));
            } else {
                contentEdit.setText(answer);
            }
        }
    }

    @Override
    public void loadData() {
    }

    private void submitAnswer() {
        // The trimmed text is joined with the uploaded photo URLs in the same marker format that
        // initData parses.
        String answer = contentEdit.getText().toString().trim();
        String photoUrl = "";

        for (String img : photoPicker.getUploadedUrls()) {
            photoUrl += img + ",";
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            // substring drops the trailing comma left by the loop; e.g. URLs u1 and u2 build
            // "u1,u2," and this appends "JDOAImageURLs=u1,u2".
            answer += "JDOAImageURLs=" + photoUrl.substring(0, photoUrl.length() - 1);
        }
        // With uploaded photos the answer is never empty here, so the toast shows only when both
        // the text and the uploads are empty.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showLongToast(host, "请填写内容");
            return;
        } else {
            saveAnswer(answer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns a serializable list of ImageFolderBean under "list", and
                    // only each path is used.
                    for (ImageFolderBean photo : (List<ImageFolderBean>) intent.getSerializableExtra("list")) {
                        addPhoto(photo.getPath());
                    }
                    break;
                default:
                    break;
            }

        }

    }

    private void addPhoto(String path) {

        // Paths past the fifth photo are dropped without notice, even if the picker returned more.
        if (photoPicker.getPhotos().size() < 5) {
            photoPicker.addPhoto(path);
        }
    }

}
