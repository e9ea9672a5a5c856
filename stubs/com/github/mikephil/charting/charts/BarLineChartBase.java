/*
 * Stands in for MPAndroidChart's charts.BarLineChartBase (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A chart on x and y axes: it shows a window of the x range (at most setVisibleXRangeMaximum
 * wide), which dragging or moveViewToX slides along; y runs from the left axis' minimum up.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    private boolean mPinchZoomEnabled = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBorders = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum = 0f;
    /** The x value at the left edge of the content. */
    protected float mLowestVisibleX = 0f;
    private boolean mLowestVisibleXSet = false;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mChartTouchListener = new BarLineChartTouchListener(this);
        setOnTouchListener(mChartTouchListener);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** The x span shown at once: the whole axis, or less when a maximum is set. */
    public float getVisibleXRange() {
        float span = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float range = Math.min(span, mVisibleXRangeMaximum);
        range = Math.max(range, Math.min(span, mVisibleXRangeMinimum));
        float minByZoom = span / mViewPortHandler.getMaxScaleX();
        return Math.max(range, Math.min(span, minByZoom));
    }

    /** Zooms in on x (halving the shown range), down to the maximum scale. */
    public void zoomInX() {
        setVisibleXRangeMaximum(getVisibleXRange() / 2f);
    }

    public float getLowestVisibleX() {
        return clampLowestX(mLowestVisibleXSet ? mLowestVisibleX : mXAxis.getAxisMinimum());
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + getVisibleXRange();
    }

    private float clampLowestX(float x) {
        float max = mXAxis.getAxisMaximum() - getVisibleXRange();
        return Math.max(mXAxis.getAxisMinimum(), Math.min(x, max));
    }

    /** Slides the window so that its left edge is at xValue (as far as the data reaches). */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = clampLowestX(xValue);
        mLowestVisibleXSet = true;
        invalidate();
    }

    /** Slides the window by a distance in pixels of the content (positive moves to earlier x). */
    public void dragBy(float dxPixels) {
        if (mContent.width() <= 0f) return;
        moveViewToX(getLowestVisibleX() - dxPixels / mContent.width() * getVisibleXRange());
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
    }

    protected float xToPixel(float x) {
        return mContent.left + (x - getLowestVisibleX()) / getVisibleXRange() * mContent.width();
    }

    protected float yToPixel(float y) {
        float min = mAxisLeft.getAxisMinimum();
        float range = mAxisLeft.getAxisMaximum() - min;
        return mContent.bottom - (y - min) / range * mContent.height() * mPhaseY;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.isEmpty()) {
            mPaint.setColor(mLegend.getTextColor());
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = dp(8f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += mPaint.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.getAxisMaximum())) + dp(4f);
        }
        float legendHeight = mLegend.isEnabled() ? dp(mLegend.getTextSize()) + dp(8f) : 0f;
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) + dp(6f) : 0f;
        mContent.set(left, dp(10f), getWidth() - dp(10f), getHeight() - legendHeight - xLabelHeight - dp(4f));
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;

        drawYAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restore();
        drawXAxis(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xff000000);
            canvas.drawRect(mContent, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) return;
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 5; i++) {
            float value = min + (max - min) * i / 5f;
            float y = mContent.bottom - (value - min) / (max - min) * mContent.height();
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(0x33000000);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(value), mContent.left - dp(4f), y + dp(3f), mPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisLeft.isDrawZeroLineEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            float y = yToPixel(0f);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getTextColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) return;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getTextColor());
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? 0.5f : 0f;
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top - dp(2f) : mContent.bottom + dp(mXAxis.getTextSize()) + dp(3f);
        for (float x = (float) Math.ceil(getLowestVisibleX() - offset); x + offset <= getHighestVisibleX(); x += 1f) {
            float px = xToPixel(x + offset);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0x33000000);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                mPaint.setColor(mXAxis.getTextColor());
            }
            canvas.drawText(mXAxis.getFormattedLabel(x), px, labelY, mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) return;
        float size = dp(mLegend.getTextSize());
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float x = mContent.left;
        float y = getHeight() - dp(4f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            String label = set.getLabel() != null ? set.getLabel() : "";
            float width = size + dp(4f) + mPaint.measureText(label) + dp(12f);
            if (mLegend.isWordWrapEnabled() && x + width > getWidth() && x > mContent.left) {
                break;
            }
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x + size + dp(4f), y, mPaint);
            x += width;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null) return;
        mPaint.setTextSize(dp(mDescription.getTextSize()));
        mPaint.setColor(mDescription.getTextColor());
        mPaint.setTextAlign(mDescription.getTextAlign());
        if (mDescription.hasCustomPosition()) {
            canvas.drawText(mDescription.getText(), mDescription.getPosX(), mDescription.getPosY(), mPaint);
        } else {
            canvas.drawText(mDescription.getText(), getWidth() - dp(10f), mContent.bottom - dp(4f), mPaint);
        }
    }

    /** Draws the value label of an entry above its top. */
    protected void drawValue(Canvas canvas, DataSet<?> set, float value, float px, float py) {
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(set.getValueTextColor());
        canvas.drawText(set.formatValue(value), px, py - dp(2f), mPaint);
    }
}
