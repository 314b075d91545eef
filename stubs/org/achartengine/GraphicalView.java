// Stand-in for achartengine's GraphicalView: draws a pie of categories, or bars, lines or points of XY series on labelled axes.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * No touch handling is given here, so a chart never pans or zooms. achartengine's GraphicalView
 * pans and zooms on touch when the renderer allows it.
 */
public class GraphicalView extends View {

    static final int PIE = 0, BAR = 1, TIME = 2, SCATTER = 3;

    private final int mKind;
    private final CategorySeries mCategories;
    private final XYMultipleSeriesDataset mDataset;
    private final DefaultRenderer mRenderer;
    private final String mTimeFormat;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    GraphicalView(Context context, int kind, CategorySeries categories, XYMultipleSeriesDataset dataset, DefaultRenderer renderer, String timeFormat) {
        super(context);
        mKind = kind;
        mCategories = categories;
        mDataset = dataset;
        mRenderer = renderer;
        mTimeFormat = timeFormat;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = mRenderer.getMargins();
        int count = mKind == PIE ? mCategories.getItemCount() : mDataset.getSeriesCount();
        float legendLine = mRenderer.getLegendTextSize() * 1.5f;
        float legendTop = getHeight() - margins[2] - legendLine * count;
        float top = margins[0] + mRenderer.getChartTitleTextSize() * 2;
        float left = margins[1], right = getWidth() - margins[3], bottom = legendTop;
        if (mKind != PIE) {
            XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) mRenderer;
            float axisTitle = renderer.getAxisTitleTextSize() * 1.5f;
            float labels = renderer.getLabelsTextSize() * 1.5f;
            left += axisTitle + labels * 2;
            bottom -= axisTitle + labels;
            mPaint.setColor(renderer.getMarginsColor());
            canvas.drawRect(0, 0, getWidth(), top, mPaint);
            canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
            canvas.drawRect(0, top, left, bottom, mPaint);
            canvas.drawRect(right, top, getWidth(), bottom, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mRenderer.getChartTitleTextSize());
        mPaint.setColor(mRenderer.getLabelsColor());
        canvas.drawText(mRenderer.getChartTitle(), getWidth() / 2f, margins[0] + mPaint.getTextSize(), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(mRenderer.getLegendTextSize());
        // The legend is always drawn here. achartengine draws it only when the renderer's
        // show-legend setting is on.
        for (int i = 0; i < count; i++) {
            float y = legendTop + legendLine * i;
            mPaint.setColor(rendererAt(i).getColor());
            canvas.drawRect(margins[1], y + legendLine * 0.2f, margins[1] + legendLine * 0.6f, y + legendLine * 0.8f, mPaint);
            mPaint.setColor(mRenderer.getLabelsColor());
            canvas.drawText(mKind == PIE ? mCategories.getCategory(i) : mDataset.getSeriesAt(i).getTitle(),
                    margins[1] + legendLine, y + legendLine * 0.7f, mPaint);
        }
        if (mKind == PIE) {
            drawPie(canvas, left, top, right, bottom);
        } else {
            drawXY(canvas, (XYMultipleSeriesRenderer) mRenderer, left, top, right, bottom);
        }
    }

    private SimpleSeriesRenderer rendererAt(int index) {
        int size = mRenderer.getSeriesRendererCount();
        return size == 0 ? new SimpleSeriesRenderer() : mRenderer.getSeriesRendererAt(Math.min(index, size - 1));
    }

    private void drawPie(Canvas canvas, float left, float top, float right, float bottom) {
        double total = 0;
        for (int i = 0; i < mCategories.getItemCount(); i++) {
            total += mCategories.getValue(i);
        }
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 * 0.8f);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 0;
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        for (int i = 0; i < mCategories.getItemCount() && total > 0; i++) {
            float sweep = (float) (mCategories.getValue(i) / total * 360);
            mPaint.setColor(rendererAt(i).getColor());
            canvas.drawArc(mRect, angle, sweep, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * (radius + 8);
            float y = cy + (float) Math.sin(mid) * (radius + 8);
            mPaint.setColor(mRenderer.getLabelsColor());
            mPaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(mCategories.getCategory(i), x, y, mPaint);
            angle += sweep;
        }
    }

    private void drawXY(Canvas canvas, XYMultipleSeriesRenderer renderer, float left, float top, float right, float bottom) {
        double[] range = renderer.getRange().clone();
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                range[0] = Double.isNaN(renderer.getRange()[0]) ? min(range[0], series.getX(i)) : range[0];
                range[1] = Double.isNaN(renderer.getRange()[1]) ? max(range[1], series.getX(i)) : range[1];
                range[2] = Double.isNaN(renderer.getRange()[2]) ? min(range[2], series.getY(i)) : range[2];
                range[3] = Double.isNaN(renderer.getRange()[3]) ? max(range[3], series.getY(i)) : range[3];
            }
        }
        for (int i = 0; i < 4; i += 2) {
            range[i] = Double.isNaN(range[i]) ? 0 : range[i];
            range[i + 1] = Double.isNaN(range[i + 1]) || range[i + 1] == range[i] ? range[i] + 1 : range[i + 1];
        }
        float ppuX = (float) ((right - left) / (range[1] - range[0]));
        float ppuY = (float) ((bottom - top) / (range[3] - range[2]));

        mPaint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, top, left, bottom, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        mPaint.setTextSize(renderer.getLabelsTextSize());
        DecimalFormat number = new DecimalFormat("#.##");
        mPaint.setTextAlign(renderer.getYLabelsAlign());
        for (int i = 0; i <= renderer.getYLabels() && renderer.getYLabels() > 0; i++) {
            double value = range[2] + (range[3] - range[2]) * i / renderer.getYLabels();
            float y = (float) (bottom - (value - range[2]) * ppuY);
            gridAndLabel(canvas, renderer, number.format(value), left - 4, y + mPaint.getTextSize() / 3, left, y, right, y);
        }
        mPaint.setTextAlign(renderer.getXLabelsAlign());
        float labelY = bottom + mPaint.getTextSize() * 1.2f;
        for (int i = 0; i <= renderer.getXLabels() && renderer.getXLabels() > 0; i++) {
            double value = range[0] + (range[1] - range[0]) * i / renderer.getXLabels();
            float x = (float) (left + (value - range[0]) * ppuX);
            // A null format throws here. achartengine's time chart picks a default date format
            // from the time span when none is given.
            String text = mKind == TIME ? new SimpleDateFormat(mTimeFormat).format(new Date((long) value)) : number.format(value);
            gridAndLabel(canvas, renderer, text, x, labelY, x, top, x, bottom);
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float x = (float) (left + (label.getKey() - range[0]) * ppuX);
            gridAndLabel(canvas, renderer, label.getValue(), x, labelY, x, top, x, bottom);
        }
        mPaint.setTextSize(renderer.getAxisTitleTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(renderer.getLabelsColor());
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, labelY + mPaint.getTextSize() * 1.3f, mPaint);
        canvas.save();
        canvas.rotate(-90, left - renderer.getLabelsTextSize() * 3, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), left - renderer.getLabelsTextSize() * 3, (top + bottom) / 2, mPaint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            SimpleSeriesRenderer seriesRenderer = rendererAt(s);
            mPaint.setColor(seriesRenderer.getColor());
            mPaint.setStrokeWidth(2);
            float previousX = 0, previousY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - range[0]) * ppuX);
                float y = (float) (bottom - (series.getY(i) - range[2]) * ppuY);
                if (mKind == BAR) {
                    float half = (float) (ppuX / (1 + renderer.getBarSpacing()) / 2 / mDataset.getSeriesCount());
                    float shift = half * (2 * s - mDataset.getSeriesCount() + 1);
                    float base = (float) (bottom - (Math.max(0, range[2]) - range[2]) * ppuY);
                    canvas.drawRect(x + shift - half, Math.min(y, base), x + shift + half, Math.max(y, base), mPaint);
                } else {
                    if (mKind == TIME && i > 0) {
                        canvas.drawLine(previousX, previousY, x, y, mPaint);
                    }
                    drawPoint(canvas, seriesRenderer, renderer.getPointSize(), x, y);
                }
                if (seriesRenderer.isDisplayChartValues()) {
                    mPaint.setTextSize(renderer.getLabelsTextSize());
                    canvas.drawText(number.format(series.getY(i)), x, y - 4, mPaint);
                }
                previousX = x;
                previousY = y;
            }
        }
        canvas.restore();
    }

    private void gridAndLabel(Canvas canvas, XYMultipleSeriesRenderer renderer, String text, float textX, float textY,
                              float x1, float y1, float x2, float y2) {
        if (renderer.isShowGrid()) {
            // The grid is always this fixed translucent grey here. achartengine draws it in the
            // renderer's grid colour.
            mPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
        mPaint.setColor(renderer.getLabelsColor());
        canvas.drawText(text, textX, textY, mPaint);
    }

    private void drawPoint(Canvas canvas, SimpleSeriesRenderer renderer, float size, float x, float y) {
        PointStyle style = renderer instanceof XYSeriesRenderer ? ((XYSeriesRenderer) renderer).getPointStyle() : null;
        if (style == null) {
            return;
        }
        mPaint.setStyle(((XYSeriesRenderer) renderer).isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        if (style == PointStyle.CIRCLE) {
            canvas.drawCircle(x, y, size, mPaint);
        } else {
            // Every point style other than CIRCLE is drawn as this triangle. achartengine gives X,
            // square, diamond and point styles their own shapes.
            Path path = new Path();
            path.moveTo(x, y - size);
            path.lineTo(x + size, y + size);
            path.lineTo(x - size, y + size);
            path.close();
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static double min(double a, double b) {
        return Double.isNaN(a) ? b : Math.min(a, b);
    }

    private static double max(double a, double b) {
        return Double.isNaN(a) ? b : Math.max(a, b);
    }
}
