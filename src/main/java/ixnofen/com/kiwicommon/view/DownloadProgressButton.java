package ixnofen.com.kiwicommon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.js.mylibrary.AnimDownloadProgressButton;

/**
 * 下载进度按钮: a rounded button that fills with the download's progress (drawn by AnimDownloadProgressButton),
 * with its colours given as "#RRGGBB" text.
 */
public class DownloadProgressButton extends AnimDownloadProgressButton {
    private boolean showBorder;

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    /** The background colour, e.g. "#3D7EF0". */
    public void setmBackgroundColor(Context context, String color) {
        setmBackgroundColor(Color.parseColor(color));
    }
}
