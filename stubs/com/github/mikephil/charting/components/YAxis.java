/*
 * Stand-in for the chart library's value axis (not to be had here), kept as plain settings.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
