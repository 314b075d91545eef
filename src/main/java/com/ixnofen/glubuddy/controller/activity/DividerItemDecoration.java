/*
 * Draws a divider drawable from the theme between RecyclerView items in a linear list, either
 * vertical or horizontal. The constructor reads the drawable from the context's listDivider
 * attribute and checks the orientation. getItemOffsets reserves the divider's intrinsic height
 * below each item, or its width to the right, and onDraw paints the divider into that gap after
 * each visible child. Both steps use the same orientation and drawable, so the space reserved
 * matches the space painted.
 */
package com.ixnofen.glubuddy.controller.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only one attribute is requested, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private Drawable mDivider;
    private int mOrientation;
    /*
    * @getTheme().obtainStyledAttributes 方法来获取该应用系统的主题中的各项属性
    * */
    public DividerItemDecoration(Context context,int orientation){
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read, as the framework requires.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation){
        // Only the two LinearLayoutManager constants are accepted and anything else throws.
        // Because the constructor also goes through this method, mOrientation is always one of the
        // two.
        if(orientation!=HORIZONTAL_LIST&&orientation!=VERTICAL_LIST){
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any orientation other than vertical draws horizontally, since setOrientation allows only
        // these two.
        if (mOrientation == VERTICAL_LIST){
            drawVertical(c,parent);
        }else {
            drawHorizontal(c,parent);
        }
    }

    /*
    * getPaddingLeft/Right 方法可以获取 RecyclerView 的内边距。
    * 使用 child.getLayoutParams(); 可以获取子 view 的布局参数。
    * 通过布局参数能够获取子 view 的外边距。
    * 最后是将这个分割线画出来 mDivider.draw(canvas);
    * */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth()-parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for(int i = 0;i<childCount;i++){
            final View child = parent.getChildAt(i);
            final RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();//得到描述类
            // The divider spans the parent's width inside its padding and starts just below the
            // child's bottom margin. Example: child bottom 200, margin 8 and divider height 2
            // paint rows 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;  //计算绘制范围和位置
            final int bottom = top+mDivider.getIntrinsicHeight();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);      //绘制
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // In horizontal lists the divider is a vertical strip just past the child's right
            // margin, spanning the parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right =
                    left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /*通过 getItemOffsets 可以定义每一个 item 的偏移量，如果是纵向布局，则定义 item 的底部，反之则定义为 item 的右边。*/
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Only the bottom edge, or the right edge for horizontal lists, gets space, which
            // matches where drawVertical and drawHorizontal paint.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
