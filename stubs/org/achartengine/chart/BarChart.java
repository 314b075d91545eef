// Stand-in for achartengine's BarChart: the ways bars of several series are placed.
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT, STACKED
    }
}
