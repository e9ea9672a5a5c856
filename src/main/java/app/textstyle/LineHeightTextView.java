/*
 * A text view that sets its line height from a theme style when none is given directly. At
 * construction it wraps the context in a Material theme overlay. Then, if the flag resolved
 * through AttrIds.LINE_HEIGHT_ENABLED is true or absent, it checks the view's attributes for an
 * explicit line height. Only when none is found does it look up a style resource and read the line
 * height from it. setTextAppearance applies the same style reading to each new appearance.
 */
package app.textstyle;

import app.resources.AttrIds;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {

	public LineHeightTextView(Context context, AttributeSet attrs) {
		// Defaults to the platform textViewStyle attribute, so the standard text view style
		// supplies defaults.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

		applyLineHeightFromAttrs(attrs, defStyleAttr, 0);
	}

	/**
	 * Tries the primary line height attribute, then the fallback. A negative result means neither
	 * was set, and the current line height is kept.
	 */
	private void applyLineHeight(Resources.Theme theme, int styleResId) {
		TypedArray ytView = theme.obtainStyledAttributes(styleResId, StyleableIds.TEXT_APPEARANCE_LINE_HEIGHT);
		int lineHeight = getFirstAttrValue(getContext(), ytView, StyleableIds.LINE_HEIGHT, StyleableIds.LINE_HEIGHT_FALLBACK);
		ytView.recycle();

		if (lineHeight >= 0) setLineHeight(lineHeight);
	}

	private static boolean isLineHeightEnabled(Context context) {
		return MaterialAttributes.resolveBoolean(context, AttrIds.LINE_HEIGHT_ENABLED, true);
	}

	/**
	 * Returns -1 when the view's attributes, default style and theme give no style reference,
	 * which the caller treats as nothing to apply.
	 */
	private static int getLineHeightStyleRes(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray styledAttrs = theme.obtainStyledAttributes(attrs, StyleableIds.LINE_HEIGHT_VIEW_STYLE, defStyleAttr, defStyleRes);
		int styleResId = styledAttrs.getResourceId(StyleableIds.LINE_HEIGHT_STYLE_RES, -1);

		styledAttrs.recycle();

		return styleResId;
	}

	private void applyLineHeightFromAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		Context context = getContext();
		if (!isLineHeightEnabled(context)) return;

		Resources.Theme theme = context.getTheme();
		// An explicit line height on the view wins, so the style lookup is skipped entirely.
		if (hasLineHeightAttrs(context, theme, attrs, defStyleAttr, defStyleRes)) return;

		int styleResId = getLineHeightStyleRes(theme, attrs, defStyleAttr, defStyleRes);
		if (styleResId != -1) {
			applyLineHeight(theme, styleResId);
		}
	}

	/**
	 * Tries each id in order and stops at the first non-negative pixel size. For example, if the
	 * first is unset (-1) and the second resolves to 20, it returns 20. With no ids it returns -1.
	 */
	private static int getFirstAttrValue(Context context, TypedArray t, int... attrIds) {
		int value = -1;
		for (int i = 0; i < attrIds.length && value < 0; i++) value = MaterialResources.getDimensionPixelSize(context, t, attrIds[i], -1);
		return value;
	}

	/**
	 * Checks if line height attrs are explicitly set on the view.
	 */
	private static boolean hasLineHeightAttrs(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray xmlAttrs = theme.obtainStyledAttributes(attrs, StyleableIds.LINE_HEIGHT_VIEW_STYLE, defStyleAttr, defStyleRes);

		int value = getFirstAttrValue(context, xmlAttrs, StyleableIds.LINE_HEIGHT_ATTR, StyleableIds.LINE_HEIGHT_ATTR_FALLBACK);

		xmlAttrs.recycle();

		return value != -1;
	}

	@Override
	public void setTextAppearance(Context context, int resId) {

		super.setTextAppearance(context, resId);
		// Runs after super, so this line height is the last value set. Unlike construction, this
		// path does not check for an explicit line height on the view.
		if (isLineHeightEnabled(context)) applyLineHeight(context.getTheme(), resId);

	}
}
