package app.icons;

import com.dalvivik.android.datacounter.R;

public abstract class DataUsageIcons {
  public static int period = R.drawable.period;
  public static int titleIcon = R.drawable.titleIcon;
}
