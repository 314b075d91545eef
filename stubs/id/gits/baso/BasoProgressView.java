// Stand-in for the BasoProgressView library (id.gits.baso): a progress bar that shows while work runs.
package id.gits.baso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class BasoProgressView extends ProgressBar {

    public BasoProgressView(Context context) {
        super(context);
    }

    public BasoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the spinning bar. */
    public void startProgress() {
        setIndeterminate(true);
        setVisibility(View.VISIBLE);
    }

    /** Stops and hides the bar, leaving no room for it. */
    public void stopAndGone() {
        setVisibility(View.GONE);
    }
}
