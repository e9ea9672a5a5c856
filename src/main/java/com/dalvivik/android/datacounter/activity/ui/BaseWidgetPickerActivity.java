package com.dalvivik.android.datacounter.activity.ui;

import android.content.Context;

import com.dalvivik.android.datacounter.activity.BaseToolbarActivity;

import checks.ComponentHolder;
import checks.Identity;
import contextaware.ActivityCreatedListener;
import app.widgetpicker.WidgetPickerListener;

/**
 * Widget picker - super class for {@link WidgetPickerActivity}.
 */
abstract public class BaseWidgetPickerActivity extends BaseToolbarActivity
{
    private boolean mIsInjected = false;

    BaseWidgetPickerActivity()
    {
        registerOnCreate();
    }

    private void registerOnCreate()
    {
        companion(new ActivityCreatedListener()
        {
            @Override
            public void onActivityCreated(Context activityContext)
            {
                injectDependencies();
            }
        });
    }

    @Override
    protected void injectDependencies()
    {
        if (!mIsInjected)
        {
            mIsInjected = true;
            ((WidgetPickerListener) ((ComponentHolder) Identity.identity(this)).getComponent())
                    .onWidgetPicked((WidgetPickerActivity) Identity.identity(this));
        }
    }
}
