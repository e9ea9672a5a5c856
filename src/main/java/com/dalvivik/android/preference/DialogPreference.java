/*
 * Extends the platform dialog preference so that a click on its dialog buttons is handed to one
 * listener set through setListener. While no listener is set, the click has no effect.
 */
package com.dalvivik.android.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

/**
 * Dialog preference that forwards dialog button clicks to a listener.
 */
public class DialogPreference extends android.preference.DialogPreference {
	public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected OnDialogClickListener listener;

	public interface OnDialogClickListener {
		public void onDialogClick(DialogInterface dialog, int which);
	}

	/**
	 * Does not call the inherited onClick, so click handling depends entirely on the listener;
	 * without one the click is ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.listener != null)
			this.listener.onDialogClick(dialog, which);
	}

	public void setListener(OnDialogClickListener listener) {
		this.listener = listener;
	}
}
