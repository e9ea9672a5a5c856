/*
 * A dialog preference that lets the user pick a day of the month with a DatePicker and saves only
 * that day as an int. The picker opens on the current month, or on the previous month when the day
 * is later than today. Each date change updates the field, and confirming the dialog persists it.
 */
package android.preference;

import android.content.Context;
import androidx.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

@Keep
public class DayOfMonthDatePickerPreference extends DialogPreference implements DatePicker.OnDateChangedListener {

    /**
     * The day of the month, counted from 1, shared by the picker, the setter and the persist step.
     * It starts at 1.
     */
    protected int _customDayOfMonth;

    @Keep
    public DayOfMonthDatePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Keep
    public DayOfMonthDatePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void initialize() {
        setPersistent(true);

        _customDayOfMonth = 1;
    }

    @Override
    protected View onCreateDialogView() {
        final DatePicker picker = new DatePicker(getContext());

        Calendar cal = Calendar.getInstance();
        // A day later than today is shown in the previous month. For example, day 20 on the 5th
        // opens last month's 20th. In January the lenient Calendar rolls month -1 back to December
        // of the previous year.
        if (_customDayOfMonth > cal.get(Calendar.DATE)) {
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        }

        picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), _customDayOfMonth, this);
        return picker;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        _customDayOfMonth = dayOfMonth;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Cancelling writes nothing. For day 1 the two writes are 2 then 1, and for day 15 they
        // are 14 then 15.
        if (positiveResult) {
            // persist a different value first so that the real value is always written as a change
            persistInt((_customDayOfMonth == 1 ? _customDayOfMonth + 1 : _customDayOfMonth - 1));
            persistInt(_customDayOfMonth);
        }
    }

    /**
     * Only the field is set. It is used the next time the dialog opens and is persisted only when
     * a dialog is confirmed.
     */
    public void setCustomDayOfMonth(int customDayOfMonth) {
        this._customDayOfMonth = customDayOfMonth;
    }
}
