package com.dalvivik.android.datacounter.legacy.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.dalvivik.android.datacounter.ColorIds;

public class DangerZonePreference extends PreferenceCategory {

    public DangerZonePreference(Context context) {
        super(context);
    }

    public DangerZonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DangerZonePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DangerZonePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The title view is looked up on every bind because holders are recycled. It is
        // null-checked in case the layout has no android.R.id.title.
        TextView tv = (TextView) holder.itemView.findViewById(android.R.id.title);
        if (tv != null) {
            // The color is set again on each bind, so the override holds after the base class
            // rebinds the title.
            tv.setTextColor(getContext().getColor(ColorIds.dangerZoneText));
        }
    }
}
