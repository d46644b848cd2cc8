// Stand-in for MPAndroidChart's LineChart: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart view: the x axis with its labels, a left and a right y axis with theirs, grid lines,
 * an optional border, each data set's line (on the left axis' scale), the description text at the
 * bottom right of the plot area and, when enabled, the legend. Data sets keep their lists by
 * reference: after changing a list, call notifyDataSetChanged() and invalidate().
 */
public class LineChart extends View {
    private static final int LABEL_INTERVALS = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private LineData mData;
    private boolean mTouchEnabled = true;
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Only the flag is kept. This stub handles no touch, so the value changes nothing, unlike
     * MPAndroidChart, where an enabled chart drags, zooms and highlights on touch.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** Recomputes the axis ends that were not set from the entries now in the data sets. */
    public void notifyDataSetChanged() {
        float xMin = Float.POSITIVE_INFINITY, xMax = Float.NEGATIVE_INFINITY;
        float yMin = Float.POSITIVE_INFINITY, yMax = Float.NEGATIVE_INFINITY;
        if (mData != null && mData.getDataSets() != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = entryAt(set, i);
                    if (e == null) {
                        break;
                    }
                    if (e.getX() < xMin) xMin = e.getX();
                    if (e.getX() > xMax) xMax = e.getX();
                    if (e.getY() < yMin) yMin = e.getY();
                    if (e.getY() > yMax) yMax = e.getY();
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = 0f;
        }
        if (yMin > yMax) {
            yMin = yMax = 0f;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    // The list may be changed by another thread between the size check and the read.
    private static Entry entryAt(ILineDataSet set, int i) {
        try {
            return set.getEntryForIndex(i);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private static boolean hasRange(AxisBase axis) {
        return !Float.isNaN(axis.mAxisMinimum) && !Float.isInfinite(axis.mAxisMinimum)
                && !Float.isNaN(axis.mAxisMaximum) && !Float.isInfinite(axis.mAxisMaximum)
                && axis.mAxisMaximum > axis.mAxisMinimum;
    }

    private String[] labels(AxisBase axis) {
        if (!hasRange(axis)) {
            return new String[0];
        }
        // Labels are always six, at exact fifths of the range (0..1 gives 0, 0.2, 0.4 and so on up
        // to 1), unlike MPAndroidChart, which rounds the interval to a readable step and honours
        // the axis' label count.
        String[] labels = new String[LABEL_INTERVALS + 1];
        for (int i = 0; i <= LABEL_INTERVALS; i++) {
            float value = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * i / LABEL_INTERVALS;
            labels[i] = axis.getValueFormatter().getFormattedValue(value);
        }
        return labels;
    }

    private float widest(String[] labels, AxisBase axis, float density) {
        mTextPaint.setTextSize(axis.getTextSize() * density);
        float width = 0f;
        for (String label : labels) {
            width = Math.max(width, mTextPaint.measureText(label));
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 5f * density;
        String[] xLabels = labels(mXAxis);
        String[] leftLabels = labels(mAxisLeft);
        String[] rightLabels = labels(mAxisRight);
        float xTextHeight = mXAxis.getTextSize() * density;
        float yTextHeight = Math.max(mAxisLeft.getTextSize(), mAxisRight.getTextSize()) * density;
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * density + pad : 0f;
        boolean xAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;

        float left = pad + widest(leftLabels, mAxisLeft, density) + pad;
        float right = getWidth() - pad - widest(rightLabels, mAxisRight, density) - pad;
        float top = Math.max(pad + yTextHeight / 2f, xAtBottom ? pad : pad + xTextHeight + pad);
        float bottom = getHeight() - legendHeight
                - Math.max(pad + yTextHeight / 2f, xAtBottom ? pad + xTextHeight + pad : pad);
        if (right <= left || bottom <= top) {
            return;
        }

        // grid lines and axis labels
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1f);
        for (int i = 0; i < xLabels.length; i++) {
            float px = left + (right - left) * i / LABEL_INTERVALS;
            canvas.drawLine(px, top, px, bottom, mGridPaint);
            mTextPaint.setTextSize(mXAxis.getTextSize() * density);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(xLabels[i], px, xAtBottom ? bottom + pad + xTextHeight : top - pad, mTextPaint);
        }
        for (int i = 0; i < Math.max(leftLabels.length, rightLabels.length); i++) {
            float py = bottom - (bottom - top) * i / LABEL_INTERVALS;
            canvas.drawLine(left, py, right, py, mGridPaint);
            if (i < leftLabels.length) {
                mTextPaint.setTextSize(mAxisLeft.getTextSize() * density);
                mTextPaint.setColor(mAxisLeft.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(leftLabels[i], left - pad, py + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            if (i < rightLabels.length) {
                mTextPaint.setTextSize(mAxisRight.getTextSize() * density);
                mTextPaint.setColor(mAxisRight.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(rightLabels[i], right + pad, py + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }

        // axis lines, or the whole border
        mGridPaint.setColor(mDrawBorders ? mBorderColor : Color.GRAY);
        if (mDrawBorders) {
            mGridPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, mGridPaint);
            mGridPaint.setStyle(Paint.Style.FILL);
        } else {
            canvas.drawLine(left, xAtBottom ? bottom : top, right, xAtBottom ? bottom : top, mGridPaint);
            canvas.drawLine(left, top, left, bottom, mGridPaint);
            canvas.drawLine(right, top, right, bottom, mGridPaint);
        }

        // the data sets, clipped to the plot area, on the x axis and the left axis
        if (mData != null && mData.getDataSets() != null && hasRange(mXAxis) && hasRange(mAxisLeft)) {
            float xMin = mXAxis.mAxisMinimum, xSpan = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
            float yMin = mAxisLeft.mAxisMinimum, ySpan = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            for (ILineDataSet set : mData.getDataSets()) {
                mLinePaint.setColor(set.getColor());
                mLinePaint.setStrokeWidth(1f * density);
                mLinePaint.setStyle(Paint.Style.STROKE);
                mPath.reset();
                boolean penDown = false;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = entryAt(set, i);
                    if (e == null) {
                        break;
                    }
                    float px = left + (e.getX() - xMin) / xSpan * (right - left);
                    float py = bottom - (e.getY() - yMin) / ySpan * (bottom - top);
                    if (Float.isNaN(px) || Float.isNaN(py) || Float.isInfinite(px) || Float.isInfinite(py)) {
                        penDown = false;
                        continue;
                    }
                    if (penDown) {
                        mPath.lineTo(px, py);
                    } else {
                        mPath.moveTo(px, py);
                        penDown = true;
                    }
                    if (set.isDrawCirclesEnabled()) {
                        mLinePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(px, py, 4f * density, mLinePaint);
                        mLinePaint.setStyle(Paint.Style.STROKE);
                    }
                    if (set.isDrawValuesEnabled()) {
                        mTextPaint.setTextSize(9f * density);
                        mTextPaint.setColor(set.getColor());
                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                        // Values are written with String.valueOf, so 3 shows as 3.0, unlike
                        // MPAndroidChart, which formats them with the data set's value formatter.
                        canvas.drawText(String.valueOf(e.getY()), px, py - pad, mTextPaint);
                    }
                }
                canvas.drawPath(mPath, mLinePaint);
            }
            canvas.restore();
        }

        // description at the bottom right of the plot area
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextSize(mDescription.getTextSize() * density);
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right - mDescription.getXOffset() * density,
                    bottom - mDescription.getYOffset() * density, mTextPaint);
        }

        // legend: a colour square and the label of each data set, under everything else
        if (mLegend.isEnabled() && mData != null && mData.getDataSets() != null) {
            float size = mLegend.getTextSize() * density;
            float x = pad;
            float baseline = getHeight() - pad;
            mTextPaint.setTextSize(size);
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            List<ILineDataSet> sets = mData.getDataSets();
            for (ILineDataSet set : sets) {
                mLinePaint.setColor(set.getColor());
                mLinePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mLinePaint);
                x += size + pad / 2f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, mTextPaint);
                x += mTextPaint.measureText(label) + pad;
            }
        }
    }
}
