package app.datausage.ui;

import com.dalvivik.android.datacounter.R;

public abstract class DataUsageIcons {
  public static int calendar = R.drawable.calendar;
  public static int dataIcon = R.drawable.dataIcon;
  public static int timeIcon = R.drawable.timeIcon;
}
