/*
 * Stand-in for the chart library's legend (not to be had here); it is only turned on or off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
