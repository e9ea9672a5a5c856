package app.purchase;

import com.dalvivik.android.datacounter.R;

public abstract class DataUsageIcons {
  public static int dataUsage = R.drawable.dataUsage;
}
