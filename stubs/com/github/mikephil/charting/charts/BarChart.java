/*
 * Stand-in for the chart library's bar chart (not to be had here). It keeps its BarData and
 * draws one bar per entry, scaled to the largest, in the data set's colours, the sets side by
 * side after groupBars. Axis, legend, description, animation and viewport calls are kept as plain
 * settings.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint();
    private Description description = new Description();
    private BarData data;
    private boolean grouped;
    private float groupSpace;
    private float barSpace;
    private boolean fitBars;
    private boolean drawBorders;
    private boolean drawValueAboveBar;
    private float visibleXRangeMaximum;
    private float visibleXRangeMinimum;
    private int animationMillis;
    private float viewX;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        grouped = false;
    }

    /** Puts the data sets side by side in each x unit: groupSpace + sets * (barWidth + barSpace). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // This stub ignores fromX and leaves every entry's x unchanged, unlike the library, whose
        // groupBars moves the entries into groups starting at fromX.
        grouped = true;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /**
     * This stub runs no animation; the library animates the bar heights over millis.
     */
    public void animateY(int millis) {
        animationMillis = millis;
    }

    public void moveViewToX(float x) {
        viewX = x;
    }

    /**
     * y and axis are ignored here, while the library moves the view along both.
     */
    public void moveViewTo(float x, float y, YAxis.AxisDependency axis) {
        viewX = x;
    }

    /**
     * Only the stored x is reset here, while the library zooms out around the centre.
     */
    public void zoomOut() {
        viewX = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float max = 0f;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getY());
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        if (max <= 0f) return;
        float slot = getWidth() / (maxX - minX + 1f);
        float width = data.getBarWidth() * slot;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            float offset = grouped ? (groupSpace / 2f + s * (data.getBarWidth() + barSpace)) * slot
                    : (slot - width) / 2f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float left = (e.getX() - minX) * slot + offset;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, getHeight() * (1f - e.getY() / max), left + width, getHeight(), paint);
            }
        }
    }
}
