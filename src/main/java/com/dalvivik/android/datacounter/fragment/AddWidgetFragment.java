/*
 * Shows help on adding a widget, with one button that opens a browser web search for how to do it
 * on this device model. If the browser cannot be opened, a toast tells the user and the exception
 * goes to Crashlytics.
 */
package com.dalvivik.android.datacounter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.R;

public class AddWidgetFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_widget, container, false);

        // The fragment itself is the listener, and this is the only view it is set on, so onClick
        // does not check which view was tapped.
        v.findViewById(R.id.button_more_help).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        try {
            // Plus signs stand for spaces in the query, and the quoted parts ask for exact
            // phrases.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=\"add+widget\"+\"" + Build.MODEL + "\"+\"home screen\""));
            startActivity(i);
        } catch(Exception e) {
            Toast.makeText(getContext(), R.string.unable_to_open_browser, Toast.LENGTH_LONG).show();

            Crashlytics.logException(e);
        }
    }
}
