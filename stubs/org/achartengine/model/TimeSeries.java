// Stand-in for achartengine's TimeSeries: an XYSeries whose x values are times in milliseconds.
package org.achartengine.model;

public class TimeSeries extends XYSeries {

    public TimeSeries(String title) {
        super(title);
    }
}
