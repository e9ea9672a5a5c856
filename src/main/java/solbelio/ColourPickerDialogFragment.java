/*
 * Dialog for choosing a colour from a palette grid or typing one. The text field holds the choice.
 * Text changes are passed to the grid adapter through afterTextChanged, and onSettingChanged
 * writes a value into the field. The adapter is given this fragment as its listener. On OK the
 * text is checked with Color.parseColor, first as typed and then with a '#' prefix. A valid colour
 * goes to the host activity and closes the dialog; an invalid one shows a toast and keeps it open.
 * A feature-availability observer hides custom input when customization is unavailable.
 */
package solbelio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivik.android.datacounter.AttrIds;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;

import app.billing.model.BillingAvailability;
import app.billing.model.FeatureKey;
import app.billing.subscription.FeatureAvailabilityViewModel;
import adapter.ColourAdapter;
import app.settings.widget.WidgetSettingsFragment;
import app.support.SupportUtils;

import logging.Logger;

public class ColourPickerDialogFragment extends BaseDialogFragment implements WidgetSettingsFragment.OnSettingChangedListener, TextWatcher {

    /**
     * The host activity that receives the confirmed colour.
     */
    private WidgetSettingsFragment.OnSettingChangedListener listener;
    private EditText colourInput;

    private String title;
    private String selectedColour;
    private ColourAdapter colourAdapter;
    /**
     * Passed back unchanged with the colour so the host knows which setting to update.
     */
    private boolean isBackgroundColor;
    private FeatureAvailabilityViewModel viewModel;

    /**
     * The text is checked as typed, then with a '#' prefix. "red" passes the first check, and
     * "ff0000" fails it but passes as "#ff0000", which is what the listener then receives.
     */
    private void onColourConfirmed(final AlertDialog dialog, final View view) {
        if (colourInput != null) {
            final String colour = colourInput.getText().toString().trim();
            try {
                Color.parseColor(colour);
                if (listener != null) {
                    listener.onSettingChanged(colour, isBackgroundColor);
                }
                dialog.dismiss();
                return;
            } catch (Exception e) {
            }
            try {
                final String hash = "#";
                final String colourHash = hash + colour;
                Color.parseColor(colourHash);
                if (listener != null) {
                    listener.onSettingChanged(colourHash, isBackgroundColor);
                }
                dialog.dismiss();
                return;
            } catch (Exception e) {
            }

            // Display toast
            Toast.makeText(getContext(), StringResources.invalidColour, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs from the show listener because dialog buttons exist only once shown. Replacing the
     * click listener stops AlertDialog from closing by itself, so invalid input does not dismiss
     * it.
     */
    private void attachConfirmClick(AlertDialog dialog, DialogInterface dialogInterface) {
        final AlertDialog theDialog = dialog;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> onColourConfirmed(theDialog, view));
    }

    /**
     * Values go into the arguments bundle so they survive fragment recreation; onCreate reads them
     * back.
     */
    public static ColourPickerDialogFragment newInstance3(String title, String selectedColour, boolean isBackgroundColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("selectedColour", selectedColour);
        args.putBoolean("isBackgroundColor", isBackgroundColor);
        ColourPickerDialogFragment f = new ColourPickerDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        listener = (WidgetSettingsFragment.OnSettingChangedListener) getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            title = getArguments().getString("title");
            selectedColour = getArguments().getString("selectedColour");
            isBackgroundColor = getArguments().getBoolean("isBackgroundColor");
        }

        // The ViewModel is scoped to this fragment, so it lasts as long as the dialog.
        viewModel = new ViewModelProvider(this).get(FeatureAvailabilityViewModel.class);
    }


    @Override
    public void onSettingChanged(String value, boolean shouldSaveAsBackgroundColor) {
        Logger.d("2");
        if (colourInput != null) {
            colourInput.setText(value);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text, valid or not, is passed to the adapter; validation happens only on OK.
        if (colourAdapter != null) {
            colourAdapter.setSelectedColour(s.toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.observeFeature(FeatureKey.WidgetCustomization).observe(getViewLifecycleOwner(), available -> ColourPickerDialogFragment.this.onCustomizationChanged((BillingAvailability) available));
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View dView = LayoutInflater.from(getContext()).inflate(LayoutIds.colourPickerDialog, null);

        final GridView gridView = dView.findViewById(ViewIds.colourGrid);
        colourAdapter = new ColourAdapter(getColourOptions(), selectedColour, getContext(), this, isBackgroundColor);

        colourInput = dView.findViewById(ViewIds.colourInput);
        // The field starts with the current colour, so OK without changes confirms it again.
        colourInput.setText(selectedColour);
        colourInput.addTextChangedListener(this);

        gridView.setAdapter(colourAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setMessage(null)
                .setView(dView)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> ColourPickerDialogFragment.this.attachConfirmClick(dialog, dialogInterface));

        return dialog;

    }

    private void onCustomizationChanged(BillingAvailability available) {
        // Only the unavailable state changes the UI; other states leave the field and notices as
        // they are.
        if (available instanceof BillingAvailability.Unavailable) {
            colourInput.setEnabled(false);
            requireView().findViewById(ViewIds.customColourContainer).setVisibility(View.GONE);
            requireView().findViewById(ViewIds.unavailableNotice).setVisibility(View.VISIBLE);
        }
    }

    private String[] getColourOptions() {
        // The extended palette is offered only when pro is unlocked, and the basic one otherwise.
        if (SupportUtils.isProUnlocked(getContext())) {
            return getResources().getStringArray(AttrIds.extendedColours);
        } else {
            return getResources().getStringArray(AttrIds.basicColours);
        }
    }
}
