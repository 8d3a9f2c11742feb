// Stand-in for MPAndroidChart's PercentFormatter: marks that values are shown as percentages (the stand-in chart draws no value labels).
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
