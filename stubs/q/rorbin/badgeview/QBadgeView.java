// Stand-in for QBadgeView: draws a red badge with a number (or a dot) over the top right corner of its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View {

    /** The badge now shown on each target, so binding a new badge replaces the old one. */
    private static final Map<View, Drawable> sBadges = new WeakHashMap<>();

    private View mTarget;
    private String mText;
    private final BadgeDrawable mDrawable = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
    }

    public QBadgeView bindTarget(View target) {
        Drawable old = sBadges.put(target, mDrawable);
        if (old != null) {
            target.getOverlay().remove(old);
        }
        mTarget = target;
        target.getOverlay().add(mDrawable);
        return this;
    }

    /** 0 hides the badge, a negative number shows a dot, and numbers over 99 show "99+". */
    public QBadgeView setBadgeNumber(int number) {
        mText = number == 0 ? null : number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        if (mTarget != null) {
            mTarget.invalidate();
        }
        return this;
    }

    private class BadgeDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        @Override
        public void draw(Canvas canvas) {
            if (mText == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            mPaint.setTextSize(10 * density);
            float height = mText.isEmpty() ? 8 * density : 16 * density;
            float width = Math.max(height, mPaint.measureText(mText) + 8 * density);
            // The badge sits in the target's top right corner, whatever the target's size now.
            float right = mTarget.getWidth() - 2 * density;
            float top = 2 * density;
            mRect.set(right - width, top, right, top + height);
            mPaint.setColor(0xFFE84E40);
            canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mText, mRect.centerX(), mRect.centerY() - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
