/*
 * Full-screen pager over the photos passed in the intent. It opens at a given index and shows a
 * one-based "current/total" counter that follows page changes.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.PhotoPreviewAdapter;
import com.rennomex.service.bean.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends Activity {


    private ViewPager viewPager;
    private TextView positionView;
    private List<PhotoBean> photos;

    /**
     * pics must be Serializable to travel as an extra; initPager casts it back to a list.
     */
    public static void start(Activity context,
                             List<PhotoBean> pics,
                             int position){
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("images", (Serializable) pics);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // api 大于等于19 时设置导航栏半透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_preview_photo);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        positionView = (TextView) findViewById(R.id.tv_pos);
        initPager();
    }

    protected void initPager(){
        photos = new ArrayList<>();
        Intent intent = getIntent();
        // Defaults to the first page when no position is given.
        int position = intent.getIntExtra("position", 0);
        photos = (List<PhotoBean>)intent.getSerializableExtra("images");
        // A null or empty list leaves the pager without an adapter and the counter unset.
        if (photos != null && photos.size() > 0) {
            final PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(this, photos);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(position>=0){
                        updatePosition(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The counter is set directly, because setCurrentItem to the page already shown, such
            // as 0, fires no onPageSelected.
            viewPager.setCurrentItem(position);
            updatePosition(position);
        }
    }

    private void updatePosition(int position) {
        // Example: index 2 of 5 photos shows "3/5".
        String pos = (position + 1) + "/" + photos.size();
        positionView.setText(pos);
    }
}
