/*
 * Base activity that, once its context becomes available, fetches a generated component through
 * ComponentHolder and hands this activity to that component's onWidgetPicked, at most once per
 * instance.
 */
package com.dalvivik.android.datacounter.activity.ui;

import android.content.Context;

import com.dalvivik.android.datacounter.activity.BaseToolbarActivity;

import checks.ComponentHolder;
import checks.Identity;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.widgetpicker.WidgetPickerListener;

/**
 * Widget picker - super class for {@link WidgetPickerActivity}.
 */
abstract public class BaseWidgetPickerActivity extends BaseToolbarActivity
{
    /**
     * Set before the hand-off, so a repeated context callback does not inject a second time.
     */
    private boolean mIsInjected = false;

    BaseWidgetPickerActivity()
    {
        // Registered in the constructor so the listener exists before the activity's context is
        // delivered.
        registerOnCreate();
    }

    private void registerOnCreate()
    {
        addOnContextAvailableListener(new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable(Context activityContext)
            {
                onComponentReady();
            }
        });
    }

    @Override
    protected void onComponentReady()
    {
        if (!mIsInjected)
        {
            mIsInjected = true;
            ((WidgetPickerListener) ((ComponentHolder) Identity.identity(this)).generatedComponent())
                    .onWidgetPicked((WidgetPickerActivity) Identity.identity(this));
        }
    }
}
