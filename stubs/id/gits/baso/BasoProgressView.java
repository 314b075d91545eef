// Stand-in for BasoProgressView: an indeterminate progress bar that is shown while work runs and hidden after.
package id.gits.baso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BasoProgressView extends ProgressBar {

    public BasoProgressView(Context context) {
        this(context, null);
    }

    public BasoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }

    public void startProgress() {
        setVisibility(VISIBLE);
    }

    public void stopAndGone() {
        setVisibility(GONE);
    }
}
