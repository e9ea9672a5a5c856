/*
 * A ViewPager that sets its height to its tallest page plus any TabLayout child, measuring each
 * child with an unbounded height. It keeps the largest height spec it has seen and measures with
 * that, so the pager does not shrink when a shorter page appears.
 */
package com.dalvivik.android.datacounter.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class WrapContentHeightViewPager extends ViewPager {

  private int measuredHeightCache;

  public WrapContentHeightViewPager(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int tabHeight = 0;
    int maxChildHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int h = child.getMeasuredHeight();
      if (child instanceof TabLayout) {
        tabHeight = h;
      } else {
        if (h > maxChildHeight) {
          maxChildHeight = h;
        }
      }
    }

    // For example, a tab of 48 px and a tallest page of 300 px give an EXACTLY spec of 348 px.
    int totalHeight = maxChildHeight + tabHeight;

    // With no children, or only zero-height ones, the incoming spec is kept.
    if (totalHeight != 0) {
      heightMeasureSpec =
          MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
    }
    if (heightMeasureSpec > measuredHeightCache) {
      measuredHeightCache = heightMeasureSpec;
    }
    super.onMeasure(widthMeasureSpec, measuredHeightCache);
  }
}
