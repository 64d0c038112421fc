/*
 * Stand-in for the LineChart of the MPAndroidChart library, which no registry here serves. It draws
 * the line of the data the app hands it, with a dot at each point and the data set's label as its
 * legend; no more of the library (no axes, grid, touch, zoom or animation).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends View {

    private static final int LINE_COLOR = Color.rgb(0x15, 0x65, 0xC0);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(LINE_COLOR);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetByIndex(0).getEntryCount() == 0) {
            return;
        }
        LineDataSet dataSet = mData.getDataSetByIndex(0);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            entries.add(dataSet.getEntryForIndex(i));
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }
        float margin = 8 * mDensity;
        float width = getWidth() - 2 * margin;
        float bottom = getHeight() - 2 * margin - mPaint.getTextSize();
        float height = bottom - margin;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = margin + width * fraction(entries.get(i).getX(), minX, maxX);
            float y = bottom - height * fraction(entries.get(i).getY(), minY, maxY);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mPaint);
            }
            canvas.drawCircle(x, y, 3 * mDensity, mPaint);
            lastX = x;
            lastY = y;
        }
        canvas.drawText(dataSet.getLabel(), margin, getHeight() - margin, mPaint);
    }

    /** Where value lies between min and max, from 0 to 1; the middle when they are equal. */
    private static float fraction(float value, float min, float max) {
        return max > min ? (value - min) / (max - min) : 0.5f;
    }
}
