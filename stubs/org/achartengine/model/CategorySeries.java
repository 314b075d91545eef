// Stand-in for achartengine's CategorySeries: named values, as pie slices or as bars at x = 1, 2, 3...
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    /**
     * achartengine's CategorySeries returns this title through getTitle, which this stub lacks.
     */
    private final String mTitle;
    private final List<String> mCategories = new ArrayList<>();
    private final List<Double> mValues = new ArrayList<>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public void add(double value) {
        add(String.valueOf(mCategories.size()), value);
    }

    public void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public int getItemCount() {
        return mValues.size();
    }

    public String getCategory(int index) {
        return mCategories.get(index);
    }

    public double getValue(int index) {
        return mValues.get(index);
    }

    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(mTitle);
        for (int i = 0; i < mValues.size(); i++) {
            series.add(i + 1, mValues.get(i));
        }
        return series;
    }
}
