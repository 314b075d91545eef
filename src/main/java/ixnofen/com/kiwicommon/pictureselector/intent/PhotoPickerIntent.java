/*
 * Intent aimed at PhotoPickerActivity whose setters store extras under the activity's own key
 * constants, so both sides use the same names. Start it for a result and read the chosen paths
 * under the activity's result key.
 */
package ixnofen.com.kiwicommon.pictureselector.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ixnofen.com.kiwicommon.pictureselector.PhotoPickerActivity;
import ixnofen.com.kiwicommon.pictureselector.SelectModel;

/**
 * 选择图片：opens PhotoPickerActivity, which answers the chosen paths in the extra "select_result".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        // Stored as the enum's name, which the activity compares against the name of SINGLE.
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model.name());
    }

    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, paths);
    }
}
