// Stand-in for indexablerv's IndexableLayout: a list of items grouped under letter titles by the pinyin of their index text, after the header rows, with an index bar on the right that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView mRecycler;
    private final IndexBar mBar;
    private final TextView mOverlay;
    private final List<IndexableHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mIndexes = new ArrayList<>();
    private final List<Integer> mIndexPositions = new ArrayList<>();
    private final RowAdapter mRowAdapter = new RowAdapter();
    private IndexableAdapter<?> mAdapter;
    private int mCompareMode = MODE_FAST;
    private boolean mShowOverlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mRowAdapter);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new IndexBar(context);
        addView(mBar, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    /** While the index bar is touched, its letter shows large in the middle of the layout. */
    public void setOverlayStyle_Center() {
        mShowOverlay = true;
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        rebuild();
    }

    /**
     * Sorting and grouping run on the calling thread and are done before this returns. indexablerv
     * does this work on a background thread and refreshes the list afterwards.
     */
    void rebuild() {
        mRows.clear();
        mIndexes.clear();
        mIndexPositions.clear();
        for (IndexableHeaderAdapter<?> header : mHeaders) {
            addIndex(header.mIndex);
            if (header.mIndexTitle != null) {
                mRows.add(new Row(TYPE_TITLE, header.mIndexTitle, null, -1, null));
            }
            for (Object item : header.mDatas) {
                mRows.add(new Row(header.getItemViewType(), null, item, -1, header));
            }
        }
        List<Row> items = new ArrayList<>();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                IndexableEntity entity = mAdapter.mDatas.get(i);
                String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
                String pinyin = pinyin(field);
                entity.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                items.add(new Row(TYPE_CONTENT, letter, entity, i, pinyin));
            }
        }
        Collections.sort(items, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int byLetter = a.mTitle.equals(b.mTitle) ? 0 : a.mTitle.equals("#") ? 1 : b.mTitle.equals("#") ? -1 : a.mTitle.compareTo(b.mTitle);
                if (byLetter != 0 || mCompareMode == MODE_NONE) {
                    return byLetter;
                }
                String pa = (String) a.mHeader;
                String pb = (String) b.mHeader;
                return mCompareMode == MODE_ALL_LETTERS ? pa.compareTo(pb)
                        : pa.substring(0, Math.min(1, pa.length())).compareTo(pb.substring(0, Math.min(1, pb.length())));
            }
        });
        String group = null;
        for (Row row : items) {
            if (!row.mTitle.equals(group)) {
                group = row.mTitle;
                addIndex(group);
                mRows.add(new Row(TYPE_TITLE, group, null, -1, null));
            }
            mRows.add(row);
        }
        mRowAdapter.notifyDataSetChanged();
        mBar.invalidate();
    }

    private void addIndex(String index) {
        if (index != null && !mIndexes.contains(index)) {
            mIndexes.add(index);
            mIndexPositions.add(mRows.size());
        }
    }

    private static String pinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            result.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return result.toString().trim();
    }

    private void jumpTo(int index) {
        int position = mIndexPositions.get(index);
        RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecycler.scrollToPosition(position);
        }
        if (mShowOverlay) {
            mOverlay.setText(mIndexes.get(index));
            mOverlay.setVisibility(VISIBLE);
        }
    }

    private static class Row {
        final int mType;
        final String mTitle;
        final Object mItem;
        final int mOriginalPosition;
        final Object mHeader;

        Row(int type, String title, Object item, int originalPosition, Object header) {
            mType = type;
            mTitle = title;
            mItem = item;
            mOriginalPosition = originalPosition;
            mHeader = header;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).mType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter has view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.mType == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.mTitle);
            } else if (row.mType == TYPE_CONTENT) {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.mItem);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((IndexableAdapter) mAdapter).onItemClick(v, row.mOriginalPosition, holder.getAdapterPosition(), (IndexableEntity) row.mItem);
                    }
                });
            } else {
                ((IndexableHeaderAdapter) row.mHeader).onBindContentViewHolder(holder, row.mItem);
            }
        }
    }

    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        }

        private float step() {
            return Math.min(getHeight() / (float) Math.max(1, mIndexes.size()), mPaint.getTextSize() * 1.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float top = (getHeight() - step() * mIndexes.size()) / 2;
            for (int i = 0; i < mIndexes.size(); i++) {
                canvas.drawText(mIndexes.get(i), getWidth() / 2f, top + step() * (i + 0.75f), mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mOverlay.setVisibility(GONE);
                return true;
            }
            float top = (getHeight() - step() * mIndexes.size()) / 2;
            int index = (int) ((event.getY() - top) / step());
            jumpTo(Math.max(0, Math.min(mIndexes.size() - 1, index)));
            return true;
        }
    }
}
