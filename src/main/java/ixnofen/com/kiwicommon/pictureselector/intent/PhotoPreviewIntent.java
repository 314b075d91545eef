/*
 * Intent aimed at PhotoPreviewActivity; its setters write the start position and the path list
 * under the activity's key constants, and the activity wraps an out-of-range position back into
 * the list.
 */
package ixnofen.com.kiwicommon.pictureselector.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ixnofen.com.kiwicommon.pictureselector.PhotoPreviewActivity;

/**
 * 预览图片：opens PhotoPreviewActivity, which answers the paths kept in the extra "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int position) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, position);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }
}
