// Stand-in for QMUI 1.x QMUIBottomSheet: a dialog at the bottom of the screen showing a grid of icon items and reporting the tapped one.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and dismisses with no animation in this stub, while the library's bottom sheet slides its
 * content up when shown and down when dismissed.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context, R.style.QMUI_BottomSheet);
    }

    public static class BottomGridSheetBuilder {

        public static final int FIRST_LINE = 0;
        public static final int SECOND_LINE = 1;

        private final Context mContext;
        private final List<List<Item>> mLines = new ArrayList<>();
        private boolean mShowButton = true;
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
            mLines.add(new ArrayList<Item>());
            mLines.add(new ArrayList<Item>());
        }

        public BottomGridSheetBuilder setIsShowButton(boolean showButton) {
            mShowButton = showButton;
            return this;
        }

        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            mLines.get(style == SECOND_LINE ? 1 : 0).add(new Item(imageRes, text, tag));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet dialog = new QMUIBottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int padding = QMUIDisplayHelper.dp2px(mContext, 12);
            root.setPadding(0, padding, 0, mShowButton ? 0 : padding);
            int columns = Math.max(4, Math.max(mLines.get(0).size(), mLines.get(1).size()));
            for (List<Item> line : mLines) {
                if (line.isEmpty()) {
                    continue;
                }
                LinearLayout row = new LinearLayout(mContext);
                for (final Item item : line) {
                    View itemView = itemView(item);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onClick(dialog, v);
                            }
                        }
                    });
                    row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                row.setWeightSum(columns);
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mShowButton) {
                TextView cancel = new TextView(mContext);
                cancel.setText(android.R.string.cancel);
                cancel.setGravity(Gravity.CENTER);
                cancel.setTextColor(Color.DKGRAY);
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(mContext, 50)));
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private View itemView(Item item) {
            LinearLayout view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = QMUIDisplayHelper.dp2px(mContext, 8);
            view.setPadding(0, padding, 0, padding);
            view.setTag(item.mTag);
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(item.mImageRes);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = QMUIDisplayHelper.dp2px(mContext, 48);
            view.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(mContext);
            text.setText(item.mText);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        private static class Item {
            final int mImageRes;
            final CharSequence mText;
            final Object mTag;

            Item(int imageRes, CharSequence text, Object tag) {
                mImageRes = imageRes;
                mText = text;
                mTag = tag;
            }
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
