package com.brimero.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.brimero.library.adapter.PreviewPagerAdapter;
import com.brimero.library.store.ImageDataManager;

/**
 * Full-screen pager over the scanned pictures, opened at the tapped one; tapping a picture closes it
 * with RESULT_OK so the picker redraws.
 */
public class PreviewImageActivity extends Activity {

    public static void startForResult(Activity activity, int position, int requestCode) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PreviewPagerAdapter(this, ImageDataManager.getInstance().getFolders()));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    public void onImageClick() {
        setResult(RESULT_OK);
        finish();
    }
}
