/*
 * A dialog preference that lets the user pick an integer between 1 and a configurable maximum with
 * a NumberPicker. The constructor reads the message, default and maximum from android-namespace
 * XML attributes and keeps the original summary as a format pattern. onCreateDialogView builds the
 * layout and loads the stored value, and onBindDialogView and onSetInitialValue push currentValue
 * into the picker and summary. Each picker change goes through onValueChange, which stores the
 * value when persistence is on, refreshes the summary and notifies listeners.
 */
package com.dalvivik.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class NumberPickerPreference extends DialogPreference implements
		NumberPicker.OnValueChangeListener {

	private NumberPicker numberPicker;
	private String dialogMessage;
	private TextView messageView;
	private int currentValue = 0;
	private int defaultValue;
	private int maxValue;
	private Context context;
	private CharSequence summaryPattern;

	/**
	 * Number Picker Preference Constructor
	 */
	public NumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Read before any setSummary call replaces it, so the XML summary can serve as a format
		// pattern: "Every %d days" with a stored 3 gives "Every 3 days".
		this.summaryPattern = getSummary();
		String ns = "http://schemas.android.com/apk/res/android";
		this.dialogMessage = attrs.getAttributeValue(ns, "dialogMessage");
		// If the attributes are missing, the default falls back to 1 and the maximum to 31.
		this.defaultValue = attrs.getAttributeIntValue(ns, "defaultValue", 1);
		this.maxValue = attrs.getAttributeIntValue(ns, "max", 31);
		setDefaultValue(1);
	}

	/**
	 * Prepares and returns the NumberPicker view. Also sets the View-objects
	 * for the widgets in the dialog.
	 */
	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(this.context);
		this.messageView = new TextView(this.context);
		this.numberPicker = new NumberPicker(this.context);

		layout.setOrientation(LinearLayout.VERTICAL);

		if (this.dialogMessage != null)
			this.messageView.setText(dialogMessage);

		layout.addView(messageView);

		this.numberPicker.setOnValueChangedListener(this);
		layout.addView(this.numberPicker, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// A stored value replaces currentValue, so reopening the dialog shows the last choice;
		// defaultValue is used when nothing is stored yet.
		if (shouldPersist())
			this.currentValue = getPersistedInt(this.defaultValue);

		this.numberPicker.setMaxValue(this.maxValue);
		this.numberPicker.setMinValue(1);
		this.numberPicker.setValue(this.currentValue);

		return layout;
	}

	/**
	 * Sets initial values to the components on the dialog-view.
	 */
	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		this.numberPicker.setMaxValue(this.maxValue);
		this.numberPicker.setMinValue(1);
		this.numberPicker.setValue(this.currentValue);
		this.setSummary(this.currentValue);
	}

	/**
	 * Sets initial values to number picker
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);

		if (restoreValue) {
			this.currentValue = shouldPersist() ? this
					.getPersistedInt(this.defaultValue) : 1;
		} else {
			// This defaultValue is the object passed in by the framework, not the field; the cast
			// expects an Integer.
			this.currentValue = (Integer) defaultValue;
		}

		if (this.numberPicker != null)
			this.numberPicker.setValue(this.currentValue);

		this.setSummary(this.currentValue);
	}

	/**
	 * Updates the summary for this Preference. Takes the original summary
	 * string and formats it with the persisted value; without a summary the
	 * persisted value itself is shown.
	 */
	@Override
	public void setSummary(int intValue) {
		CharSequence originalSummary = this.summaryPattern;
		// The number shown is read back from storage, or -1 if nothing is stored, so the value
		// must be persisted before this is called to appear.
		int actualValue = getPersistedInt(-1);

		if (originalSummary == null) {
			this.setSummary(Integer.toString(actualValue));
		} else {
			this.setSummary(String.format(originalSummary.toString(),
					actualValue));
		}
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Storing comes before setSummary because setSummary reads the stored value back.
		if (shouldPersist())
			persistInt(newVal);

		this.setSummary(newVal);

		// Listeners hear of the change after it is stored, and their boolean result is not checked
		// here.
		callChangeListener(Integer.valueOf(newVal));
	}

	/**
	 * Set current value
	 */
	public void setCurrentValue(int currentValue) {
		// Setting both fields means the next dialog open and any later restore without stored data
		// start from this value.
		this.defaultValue = currentValue;
		this.currentValue = currentValue;
		persistInt(currentValue);
	}

}
