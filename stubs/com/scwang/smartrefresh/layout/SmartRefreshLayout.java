// Stand-in for SmartRefreshLayout 1.x: pulling its content down refreshes and pulling it up loads more, through the listener; finish calls close the header or footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Offsets jump straight to their new values with no animation, and the header and footer only
 * receive a state number, while the library animates the content back and calls the header's and
 * footer's moving, start and finish callbacks.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mExtent;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer height is fixed at 60dp in this stub, while the library lets it be set
        // through layout attributes or setHeaderHeight and setFooterHeight.
        mExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader != null) {
            return;
        }
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(mHeader.getView());
        addView(mFooter.getView());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontal = getPaddingLeft() + getPaddingRight();
        int vertical = getPaddingTop() + getPaddingBottom();
        View content = content();
        int width = 0, height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + horizontal, widthMeasureSpec), resolveSize(height + vertical, heightMeasureSpec));
        int inner = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - horizontal, MeasureSpec.EXACTLY);
        int extent = MeasureSpec.makeMeasureSpec(mExtent, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(inner, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - vertical, MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeader.getView().measure(inner, extent);
            mFooter.getView().measure(inner, extent);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom() + mOffset;
        View content = content();
        if (content != null) {
            content.layout(left, top, right, bottom);
        }
        if (mHeader != null) {
            mHeader.getView().layout(left, top - mExtent, right, top);
            mFooter.getView().layout(left, bottom, right, bottom + mExtent);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == IDLE && !mDragging) {
            View content = content();
            float dy = ev.getY() - mDownY;
            mDragging = (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1)))
                    || (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1)));
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                }
                if (mDragging && mHeader != null) {
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    offset = offset > 0 ? (mEnableRefresh ? Math.min(offset, 2 * mExtent) : 0)
                            : (mEnableLoadMore ? Math.max(offset, -2 * mExtent) : 0);
                    mHeader.onStateChanged(offset >= mExtent ? 1 : 0);
                    mFooter.onStateChanged(mNoMoreData ? 4 : offset <= -mExtent ? 1 : 0);
                    setOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mExtent) {
                        startRefresh();
                    } else if (mOffset <= -mExtent && !mNoMoreData) {
                        startLoadMore();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        mNoMoreData = false;
        mHeader.onStateChanged(2);
        mFooter.onStateChanged(0);
        setOffset(mExtent);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        mFooter.onStateChanged(2);
        setOffset(-mExtent);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void later(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mState = IDLE;
                    mHeader.onStateChanged(3);
                    setOffset(0);
                }
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoad(0, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoad(delayed, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here, so a failed load looks like a finished one, while the
        // library passes it to the footer, which can show a failed load.
        return finishLoad(0, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoad(0, true);
    }

    private RefreshLayout finishLoad(int delayed, final boolean noMoreData) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                mNoMoreData = noMoreData;
                if (mFooter != null) {
                    mFooter.onStateChanged(noMoreData ? 4 : 3);
                }
                if (mState == LOADING) {
                    mState = IDLE;
                    setOffset(0);
                }
            }
        });
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
