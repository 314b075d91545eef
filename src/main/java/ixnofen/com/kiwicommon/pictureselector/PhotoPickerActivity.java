/*
 * Builds a picker over every image path in the device's external media store, newest first, as a
 * list of checkable rows. The intent's mode extra decides between single and multiple choice and,
 * for multiple choice, the limit. Paths passed in are checked in advance, a tap that goes over the
 * limit is undone, and the done button returns the checked paths in list order as the result.
 */
package ixnofen.com.kiwicommon.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ixnofen.com.kiwicommon.R;

/**
 * 选择图片：lists the pictures on the phone (newest first) to tick, up to the given number; "OK" answers the
 * ticked paths in "select_result".
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_TOTAL = "max_select_count";
    public static final String EXTRA_SELECTED = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    private final List<String> paths = new ArrayList<String>();
    private ListView listView;
    private int maxTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker);
        // Any mode other than the exact name of SINGLE, including a missing extra, means multiple
        // choice.
        boolean multi = !SelectModel.SINGLE.name().equals(getIntent().getStringExtra(EXTRA_SELECT_MODE));
        // Single choice caps the total at 1, whatever the extra says; multiple choice defaults to
        // 9 when no limit was passed.
        maxTotal = multi ? getIntent().getIntExtra(EXTRA_MAX_TOTAL, 9) : 1;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column requested, which holds the file path.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        listView = (ListView) findViewById(R.id.photo_picker_list);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (String path : selected) {
                // Paths not found in the media store are ignored rather than added; indexOf
                // matches the first equal path.
                int position = paths.indexOf(path);
                if (position >= 0) {
                    listView.setItemChecked(position, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap has already been applied when this runs, so a count above maxTotal means
                // this tap was one too many and is reverted. For example, with maxTotal 3 and
                // three rows checked, a fourth tap gives a count of 4, so that row is unchecked
                // again. In single choice the count never exceeds 1.
                if (listView.getCheckedItemCount() > maxTotal) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, getString(R.string.can_only_upload_three_pictures_at_most), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((Button) findViewById(R.id.photo_picker_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<String>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Walking the positions in order returns the paths in list order, newest first,
                // not in the order they were ticked.
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });
    }
}
