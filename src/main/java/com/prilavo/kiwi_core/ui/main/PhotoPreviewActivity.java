/*
 * Pages through a list of images full screen with a ViewPager and shows "n/total" for the current
 * page. onCreate reads the list, defaulting to empty, sets the adapter and jumps to the requested
 * start page. The page-change listener and the start both go through showIndex. The inner adapter
 * loads each page with Glide and finishes the activity on a tap.
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_core.R;

import java.util.ArrayList;

/**
 * Shows photos full screen, one page each: the paths come in the "imageList" extra and the first
 * shown is at "index". A tap on a photo closes the preview.
 */
public class PhotoPreviewActivity extends BaseActivity {

    private ArrayList<String> imageList;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        indexView = findViewById(R.id.photo_preview_index);
        ViewPager pager = findViewById(R.id.photo_preview_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The start index is clamped into range: with 3 images, 5 becomes 2 and -1 becomes 0; with
        // none, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), imageList.size() - 1));
        pager.setCurrentItem(index, false);
        // Set here as well, not left to the page-change listener, so the label is right even if no
        // change is reported for the start page.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are 0-based, so page 0 of 3 reads "1/3"; an empty list shows an empty label.
        indexView.setText(imageList.isEmpty() ? "" : (position + 1) + "/" + imageList.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a key matches only its
            // own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AppCompatImageView photo = new AppCompatImageView(PhotoPreviewActivity.this);
            // The placeholder stays until Glide puts the loaded image into the view.
            photo.setImageResource(R.drawable.screens_photo);
            photo.setContentDescription(imageList.get(position));
            Glide.with(PhotoPreviewActivity.this).load(imageList.get(position)).into(photo);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
