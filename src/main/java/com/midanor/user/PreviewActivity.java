/*
 * Shows the images held in the static BaseApplication.imgs list in a swipeable ViewPager, reading
 * the list once in onCreate. It clears that shared list when the activity is finally destroyed.
 */
package com.midanor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.midanor.dtbase.base.BaseApplication;
import com.midanor.user.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity {
    private ArrayList<String> mImages = new ArrayList<>();
    private ViewPager mViewpager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_preview_activity);
        mViewpager = (ViewPager) findViewById(R.id.img_preview_pager);
        getData();
    }

    private void getData() {
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, BaseApplication.imgs);
        mViewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation or other configuration change recreates the activity, which reads the same
        // list again. The list is therefore kept in that case and cleared only when the screen
        // really closes.
        if (!isChangingConfigurations()) {
            BaseApplication.imgs = null;
        }
    }
}
