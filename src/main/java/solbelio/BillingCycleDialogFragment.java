/*
 * Dialog that edits the "default" billing cycle config inside the WidgetConfig given through
 * setWidgetConfig. Choosing a cycle in the spinner writes it into that config at once and calls
 * updateVisibility. updateVisibility shows the settings panel for that cycle, inflates it from a
 * ViewStub if needed, and wires its date picker and cycle-count spinner. Date and count changes
 * also write straight into the config, and OK sends the resulting values to the host activity.
 * setWidgetConfig must be called before the dialog is created; otherwise it shows a toast and
 * dismisses.
 */
package solbelio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;
import com.dalvivik.android.datacounter.config.BillingCycleConfig;
import com.dalvivik.android.datacounter.config.WidgetConfig;
import com.dalvivik.android.datacounter.legacy.model.BillingCycle;

import app.settings.widget.WidgetSettingsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import settings.AppSettings;

import logging.Logger;

public class BillingCycleDialogFragment extends DialogFragment implements DatePicker.OnDateChangedListener {

    /**
     * Set only through setWidgetConfig and not kept in the fragment arguments; when it is null,
     * onCreateDialog shows a toast and dismisses.
     */
    private WidgetConfig widgetConfig;
    /**
     * The host activity, cast in onAttach; it is notified only when OK is pressed.
     */
    private WidgetSettingsFragment.OnDataPlanChangedListener updateListener;

    /**
     * Takes no arguments, so the caller must also pass the config through setWidgetConfig before
     * showing.
     */
    public static BillingCycleDialogFragment newInstance() {
        return new BillingCycleDialogFragment();
    }

    private void setupViews(final View rootView) {
        setupBillingCycleSpinner(rootView);
    }

    private void setupBillingCycleSpinner(final View rootView) {
        Spinner spinner = rootView.findViewById(ViewIds.billingCycleSpinner);

        // The order of these entries must match the switch in onItemSelected and
        // getBillingCycleIndex; for example, index 3 is Weekly in all three.
        List<String> categories = new ArrayList<>();
        categories.add(getString(StringResources.billingCycleAllTime));
        categories.add(getString(StringResources.billingCycleYearly));
        categories.add(getString(StringResources.billingCycleMonthly));
        categories.add(getString(StringResources.billingCycleWeekly));
        categories.add(getString(StringResources.billingCycleDaily));
        categories.add(getString(StringResources.billingCycleManualReset));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        // Starts on the stored cycle, so reopening the dialog shows the current choice.
        spinner.setSelection(getBillingCycleIndex());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d(" ");
                // Edits the shared config in place, so a choice stays in the WidgetConfig even if
                // the dialog is later cancelled.
                final BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig("default");

                // A position outside 0 to 5 leaves the stored cycle unchanged.
                switch (position) {
                    case 0: {
                        billingCycleConfig.setBillingCycle(BillingCycle.AllTime);
                        break;
                    }
                    case 1: {
                        billingCycleConfig.setBillingCycle(BillingCycle.Yearly);
                        break;
                    }
                    case 2: {
                        billingCycleConfig.setBillingCycle(BillingCycle.Monthly);
                        break;
                    }
                    case 3: {
                        billingCycleConfig.setBillingCycle(BillingCycle.Weekly);
                        break;
                    }
                    case 4: {
                        billingCycleConfig.setBillingCycle(BillingCycle.Daily);
                        break;
                    }
                    case 5: {
                        billingCycleConfig.setBillingCycle(BillingCycle.ManualReset);
                        break;
                    }
                }

                // Refreshes the panels so they match the new cycle.
                updateVisibility(rootView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.d(" ");


            }
        });
    }

    /**
     * Ignores a null spinner, which occurs when the inflated panel has no spinner with that id.
     */
    private void setupNumCyclesSpinner(final Spinner spinner) {
        if (spinner != null) {
            final BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig("default");
            // Stored counts start at 1 and spinner positions at 0, clamped to the last item. With
            // 3 stored cycles it selects position 2; with 20 stored and 12 items it selects
            // position 11.
            int selection = Math.min(billingCycleConfig.getNumOfBillingCycles() - 1, spinner.getCount() - 1);

            spinner.setSelection(selection);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Logger.d(" ");
                    // Position 0 is saved as one cycle, keeping the stored value one above the
                    // index.
                    billingCycleConfig.setNumOfBillingCycles(position + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Logger.d(" ");
                }
            });
        }
    }

    /**
     * Ignores a null picker, which occurs when a panel failed to inflate.
     */
    private void setupDatePicker(final DatePicker datePicker, final BillingCycle billingCycle) {
        if (datePicker != null) {
            Calendar calendar = Calendar.getInstance();

            final BillingCycleConfig configForPrimarySubscriberId = widgetConfig.getBillingCycleConfig("default");
            final long lastReset = configForPrimarySubscriberId.getLastReset();

            // The picker starts on the date of the last reset.
            calendar.setTimeInMillis(lastReset);
            // Passing this makes every date change go to onDateChanged.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

            // Hide the header views of the date picker
            Resources systemResources = Resources.getSystem();
            String shortMonthHeaderName = "date_picker_header";
            // getIdentifier yields 0 when the platform has no such resource, and
            // hideDatePickerHeader skips an id of 0.
            hideDatePickerHeader(datePicker, systemResources.getIdentifier(shortMonthHeaderName, "", "android"));
            String longMonthHeaderName = "date_picker_header_year";
            hideDatePickerHeader(datePicker, systemResources.getIdentifier(longMonthHeaderName, "", "android"));
            String yearPickerName = "date_picker_year_picker";
            hideDatePickerHeader(datePicker, systemResources.getIdentifier(yearPickerName, "", "android"));
            String dateHeaderName = "date_picker_header_date";

            hideDatePickerHeader(datePicker, systemResources.getIdentifier(dateHeaderName, "", "android"));
            // Weekdays for pickers
            final AppSettings appSettings = AppSettings.getInstance(getContext());
            final boolean shouldUseMondayAsFirstDay = appSettings.shouldUseMondayAsFirstDay();
            // The week starts on Monday or Sunday, following the app setting.
            final int calendarDayOfWeek = shouldUseMondayAsFirstDay ? Calendar.MONDAY : Calendar.SUNDAY;

            datePicker.setFirstDayOfWeek(calendarDayOfWeek);
        }
    }

    /**
     * Sends the values already written into the config, since nothing is stored at this point;
     * without a host listener OK only closes the dialog.
     */
    private void onPositiveClicked(final DialogInterface dialogInterface, final int i) {
        Logger.d("billingCycleUpdateListener:%s,subscriberId:%s", updateListener, "default");
        if (updateListener != null) {
            final BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig("default");
            updateListener.onDataPlanChanged("default", billingCycleConfig.getBillingCycle(), billingCycleConfig.getTimestampOfAResetInMillis(), billingCycleConfig.getNumOfBillingCycles(), false);

        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement the data-plan listener, or this cast throws
        // ClassCastException.
        updateListener = (WidgetSettingsFragment.OnDataPlanChangedListener) getActivity();
    }

    public void setWidgetConfig(final WidgetConfig updatedWidgetConfig) {
        widgetConfig = updatedWidgetConfig;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Widens the dialog to full screen width; the window exists only after the dialog
                // is created, hence onStart.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog takes the view through setView.
        final View dialogView = getLayoutInflater().inflate(LayoutIds.billingCycleDialog, null);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final BillingCycleDialogFragment thisFragment = this;
        dialogBuilder
                .setTitle(StringResources.billingCycleTitle)
                .setMessage(null)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> thisFragment.onPositiveClicked(dialog, which))
                .setNegativeButton(android.R.string.cancel, (di, i) -> {
                });

        // With no config the dialog is dismissed, and a dialog is still returned because
        // onCreateDialog must return one.
        if (widgetConfig == null) {
            Toast.makeText(getContext(), "Failed to load widget data.", Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            setupViews(dialogView);
        }

        return dialogBuilder.create();
    }

    /**
     * Maps the stored cycle to its spinner position, the reverse of the switch in onItemSelected.
     */
    private int getBillingCycleIndex() {
        final BillingCycle billingCycle = widgetConfig.getBillingCycleConfig("default").getBillingCycle();
        switch (billingCycle) {
            case AllTime: {
                return 0;
            }
            case Yearly: {
                return 1;
            }
            case Monthly: {
                return 2;
            }
            case Weekly: {
                return 3;
            }
            case Daily: {
                return 4;
            }
            case ManualReset: {
                return 5;
            }
        }
        // Default to monthly
        return 2;
    }

    /**
     * Starts from the last reset time and replaces only year, month and day, so the time of day is
     * kept; a reset at 09:30 stays at 09:30 on the new day.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        final BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig("default");
        calendar.setTimeInMillis(billingCycleConfig.getLastReset());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        billingCycleConfig.setTimestampOfAResetInMillis(calendar.getTimeInMillis());
    }

    /**
     * Hides the child view of the date picker with the given id, if present.
     */
    private void hideDatePickerHeader(final DatePicker datePicker, final int element) {
        if (datePicker == null) {
            return;
        }
        // An id of 0 means the header resource was not found on this platform.
        if (element == 0) {
            return;
        }

        final View viewById = datePicker.findViewById(element);
        if (viewById != null) {
            viewById.setVisibility(View.GONE);
        }
    }

    private void updateVisibility(final View rootView) {
        Logger.d(" ");

        final BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig("default");

        // Only the panel for the current cycle is visible, and AllTime and Yearly show none.
        View viewById = rootView.findViewById(ViewIds.monthlySettings);
        viewById.setVisibility(billingCycleConfig.getBillingCycle() == BillingCycle.Monthly ? View.VISIBLE : View.GONE);

        viewById = rootView.findViewById(ViewIds.weeklySettings);
        viewById.setVisibility(billingCycleConfig.getBillingCycle() == BillingCycle.Weekly ? View.VISIBLE : View.GONE);

        viewById = rootView.findViewById(ViewIds.dailySettings);
        viewById.setVisibility(billingCycleConfig.getBillingCycle() == BillingCycle.Daily ? View.VISIBLE : View.GONE);

        viewById = rootView.findViewById(ViewIds.manualResetSettings);
        viewById.setVisibility(billingCycleConfig.getBillingCycle() == BillingCycle.ManualReset ? View.VISIBLE : View.GONE);

        // Cleared so that below it holds only the date picker of the chosen panel. If inflation
        // gives null it stays null, and setupDatePicker ignores it.
        viewById = null;

        if (billingCycleConfig.getBillingCycle() == BillingCycle.Monthly) {
            final View monthlySettingsView = rootView.findViewById(ViewIds.monthlySettings);
            if (monthlySettingsView != null) {
                View inflatedView = null;
                // A panel still in ViewStub form is inflated here on first use; otherwise the
                // picker is looked up directly.
                if (monthlySettingsView instanceof ViewStub) {
                    ViewStub stub = (ViewStub) monthlySettingsView;
                    inflatedView = stub.inflate();
                    if (inflatedView != null) {
                        viewById = rootView.findViewById(ViewIds.monthlyDatePicker);
                    }
                } else {
                    viewById = rootView.findViewById(ViewIds.monthlyDatePicker);
                }

                // The monthly panel has a date picker but no cycle-count spinner.
                setupDatePicker((DatePicker) viewById, BillingCycle.Monthly);

            }
        } else if (billingCycleConfig.getBillingCycle() == BillingCycle.Weekly) {
            final View weeklySettingsView = rootView.findViewById(ViewIds.weeklySettings);
            if (weeklySettingsView != null) {
                // Starts as the container itself, so the spinner lookup below still works when the
                // panel was already inflated.
                View inflatedView = weeklySettingsView;
                if (weeklySettingsView instanceof ViewStub) {
                    ViewStub stub = (ViewStub) weeklySettingsView;
                    inflatedView = stub.inflate();
                    if (inflatedView != null) {
                        viewById = rootView.findViewById(ViewIds.weeklyDatePicker);
                    }
                } else {
                    viewById = rootView.findViewById(ViewIds.weeklyDatePicker);
                }

                setupDatePicker((DatePicker) viewById, BillingCycle.Weekly);
                setupNumCyclesSpinner((Spinner) inflatedView.findViewById(ViewIds.numOfBillingCyclesSpinner));
            }
        } else if (billingCycleConfig.getBillingCycle() == BillingCycle.Daily) {
            final View dailySettingsView = rootView.findViewById(ViewIds.dailySettings);
            if (dailySettingsView != null) {
                View inflatedView = dailySettingsView;
                if (dailySettingsView instanceof ViewStub) {
                    ViewStub stub = (ViewStub) dailySettingsView;
                    inflatedView = stub.inflate();
                    if (inflatedView != null) {
                        viewById = rootView.findViewById(ViewIds.dailyDatePicker);
                    }
                } else {
                    viewById = rootView.findViewById(ViewIds.dailyDatePicker);
                }

                setupDatePicker((DatePicker) viewById, BillingCycle.Daily);
                // The daily panel uses its own spinner id, while the weekly and manual reset
                // panels share one id.
                setupNumCyclesSpinner((Spinner) inflatedView.findViewById(ViewIds.dailyNumOfBillingCyclesSpinner));
            }
        } else if (billingCycleConfig.getBillingCycle() == BillingCycle.ManualReset) {
            final View manualLastResetSettingsView = rootView.findViewById(ViewIds.manualResetSettings);
            if (manualLastResetSettingsView != null) {
                View inflatedView = manualLastResetSettingsView;
                if (manualLastResetSettingsView instanceof ViewStub) {
                    ViewStub stub = (ViewStub) manualLastResetSettingsView;
                    inflatedView = stub.inflate();
                    if (inflatedView != null) {
                        viewById = rootView.findViewById(ViewIds.manualResetDatePicker);
                    }
                } else {
                    viewById = rootView.findViewById(ViewIds.manualResetDatePicker);
                }

                setupDatePicker((DatePicker) viewById, BillingCycle.ManualReset);
                setupNumCyclesSpinner((Spinner) inflatedView.findViewById(ViewIds.numOfBillingCyclesSpinner));
            }
        }
    }
}
