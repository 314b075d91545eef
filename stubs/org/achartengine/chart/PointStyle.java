// Stand-in for achartengine's PointStyle: the mark drawn at each point of a series.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, TRIANGLE
}
