// Stand-in for achartengine's DefaultRenderer: title, text sizes, colours, margins and series renderers of a chart.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    String mChartTitle = "";
    float mChartTitleTextSize = 15;
    float mLabelsTextSize = 10;
    float mLegendTextSize = 12;
    int mAxesColor = Color.LTGRAY;
    int mLabelsColor = Color.LTGRAY;
    int[] mMargins = {20, 30, 10, 20};
    /**
     * achartengine's DefaultRenderer also reads these flags back through isInScroll, isPanEnabled,
     * isZoomEnabled, isZoomButtonsVisible and isClickEnabled, while this stub only sets them.
     */
    boolean mInScroll;
    boolean mPanEnabled = true;
    boolean mZoomEnabled = true;
    boolean mZoomButtonsVisible;
    boolean mClickEnabled;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public String getChartTitle() {
        return mChartTitle;
    }

    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLegendTextSize(float size) {
        mLegendTextSize = size;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    /** Margins in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    /** Set when the chart sits in a scrolling parent, which then keeps vertical drags. */
    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }

    public void setPanEnabled(boolean enabled) {
        mPanEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }
}
