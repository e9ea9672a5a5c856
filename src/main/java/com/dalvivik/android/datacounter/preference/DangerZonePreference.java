/*
 * A preference category whose title text is recoloured with the dangerZone colour each time its
 * row is bound. The four constructors only forward to PreferenceCategory, so it can be built from
 * code or inflated from XML with optional style attributes.
 */
package com.dalvivik.android.datacounter.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.dalvivik.android.datacounter.ColorRes;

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
        // The title is looked up by the platform title id; if the bound layout has no such view,
        // the row keeps its default text colour.
        TextView titleView = (TextView) holder.itemView.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setTextColor(getContext().getColor(ColorRes.dangerZone));
        }
    }
}
