/*
 * Stands in for MPAndroidChart's components.Description (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/** A line of text drawn on the chart, by default at its bottom right. */
public class Description extends ComponentBase {
    private String text = "Description Label";
    private boolean mCustomPosition = false;
    private float mPosX;
    private float mPosY;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** In pixels from the chart's top left. */
    public void setPosition(float x, float y) {
        mCustomPosition = true;
        mPosX = x;
        mPosY = y;
    }

    public boolean hasCustomPosition() {
        return mCustomPosition;
    }

    public float getPosX() {
        return mPosX;
    }

    public float getPosY() {
        return mPosY;
    }

    public void setTextAlign(Paint.Align align) {
        mTextAlign = align;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
