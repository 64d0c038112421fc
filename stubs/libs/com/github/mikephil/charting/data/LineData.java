/*
 * Stand-in for the LineData of the MPAndroidChart library, which no registry here serves: the lines
 * a LineChart shows.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public LineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }
}
