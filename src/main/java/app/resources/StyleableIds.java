package app.resources;

import com.dalvivik.android.datacounter.R;

public abstract class StyleableIds {
  public static int[] TEXT_APPEARANCE_LINE_HEIGHT = R.styleable.MaterialTextAppearance;
  public static int LINE_HEIGHT = R.styleable.MaterialTextAppearance_android_lineHeight;
  public static int LINE_HEIGHT_FALLBACK = R.styleable.MaterialTextAppearance_lineHeight;
  public static int[] LINE_HEIGHT_VIEW_STYLE = R.styleable.MaterialTextView;
  public static int LINE_HEIGHT_STYLE_RES = R.styleable.MaterialTextView_android_textAppearance;
  public static int LINE_HEIGHT_ATTR = R.styleable.MaterialTextView_android_lineHeight;
  public static int LINE_HEIGHT_ATTR_FALLBACK = R.styleable.MaterialTextView_lineHeight;
}
