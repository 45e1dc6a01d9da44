/*
 * Full-screen pager over task images with an "n/total" counter. The start method here sends type 2
 * with ImgsBean entries; type 1 expects URL strings, which are wrapped as beans with status 1. For
 * type 2, entries with upload status 4 are dropped and the start position is shifted to match. The
 * pager then opens at that position, and the counter follows page changes.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ImagePagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.TaskDetailModel.ImgsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情大图预览界面
 */
public class TaskDetailBigImgActivity extends BaseActivity {
    private ViewPager viewPager;
    private List<ImgsBean> imgList;
    private TextView positionTv;

    /**
     * @param list     大图路径地址
     * @param index    具体某张大图的索引
     */
    public static void start(Activity activity, List<ImgsBean> list, int index) {
        Intent intent = new Intent(activity, TaskDetailBigImgActivity.class);
        intent.putExtra("imgUrls", (Serializable) list);
        intent.putExtra("position", index);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_task_bigimg;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        positionTv = findViewById(R.id.task_img_position_tv);
        viewPager = findViewById(R.id.task_bigimg_vp);
    }

    @Override
    protected void initData() {
        imgList = new ArrayList<>();
        Intent intent = getIntent();
        // -1 when no position extra was sent.
        int position = intent.getIntExtra("position", -1);
        if (intent.getIntExtra("type", -1) == 1) {
            List<String> urlList = (List<String>) intent.getSerializableExtra("imgUrls");
            for (int i = 0; i < urlList.size(); i++) {
                ImgsBean imgsBean = new ImgsBean();
                imgsBean.setUrl(urlList.get(i));
                imgsBean.setUploadStatus(1);
                imgList.add(imgsBean);
            }
        } else {
            List<ImgsBean> list = (List<ImgsBean>) intent.getSerializableExtra("imgUrls");
            if (list != null) {
                int skipped = 0;
                for (int i = 0; i < list.size(); i++) {
                    ImgsBean entity = list.get(i);
                    // Entries with status 4 are left out, so the position passed in is moved
                    // back by the number of such entries before it.
                    if (entity.getUploadStatus() == 4) {
                        if (i < position) {
                            skipped++;
                        }
                        continue;
                    }
                    imgList.add(entity);
                }
                // For example, position 3 with one status-4 entry at index 1 becomes position 2.
                position -= skipped;
            }
        }
        if (imgList != null && imgList.size() > 0) {
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, imgList);
            viewPager.setAdapter(imagePagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (i < 0) return;
                    updatePosition(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Position 0 needs no setCurrentItem because the pager already starts on its first
            // page.
            if (position == 0) {
                positionTv.setText("1" + "/" + imgList.size());
            } else {
                // The modulo keeps the index inside the list: position 7 with 5 images opens page
                // 2 and shows "3/5".
                updatePosition(position % imgList.size());
                viewPager.setCurrentItem(position % imgList.size());
            }
            viewPager.setVisibility(View.VISIBLE);
            // Keeps one page on each side of the current page built.
            viewPager.setOffscreenPageLimit(1);
        } else {
            viewPager.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The counter is one-based. An i of -1, which the -1 default position gives through the modulo
     * since -1 % 5 is -1 in Java, yields index 0 and is shown as the total, e.g. "5/5".
     */
    private void updatePosition(int i) {
        int index = i + 1;
        if (index == 0) {
            index = imgList.size();
        }
        positionTv.setText(index + "/" + imgList.size());
    }
}
