/*
 * Shows a list of image paths one at a time with a position counter. Tapping the image moves to
 * the next picture, wrapping to the first; delete removes the one shown; done returns the paths
 * that are left. Each of these goes through show(), which wraps current back into the list before
 * using it.
 */
package ixnofen.com.kiwicommon.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ixnofen.com.kiwicommon.R;

/**
 * 预览图片：shows the chosen pictures one at a time; "Delete" drops the one shown, "OK" answers the paths
 * kept in "preview_result". The feedback screen's "add" cell ("paizhao") is not a picture and is skipped.
 */
public class PhotoPreviewActivity extends Activity {
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_RESULT = "preview_result";

    private final ArrayList<String> photos = new ArrayList<String>();
    private int current;
    private ImageView image;
    private TextView position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (given != null) {
            for (String path : given) {
                // Only this exact string is dropped; every other entry is kept in the given order.
                if (!"paizhao".equals(path)) {
                    photos.add(path);
                }
            }
        }
        current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        image = (ImageView) findViewById(R.id.photo_preview_image);
        position = (TextView) findViewById(R.id.photo_preview_position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current++;
                show();
            }
        });
        findViewById(R.id.photo_preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    // current is in range here because the last show() wrapped it; after the
                    // removal show() wraps it again, so deleting the last picture moves to the
                    // first.
                    photos.remove(current);
                    show();
                }
            }
        });
        findViewById(R.id.photo_preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, photos));
                finish();
            }
        });
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            // With nothing left, the image is cleared and the counter reads 0/0, while current is
            // left unchanged.
            image.setImageDrawable(null);
            position.setText("0/0");
            return;
        }
        // Wraps any int into 0..size-1, negatives included, because Java's % keeps the sign of the
        // dividend: with 4 photos, 5 becomes 1 and -1 becomes 3.
        current = (current % photos.size() + photos.size()) % photos.size();
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
        position.setText((current + 1) + "/" + photos.size());
    }
}
