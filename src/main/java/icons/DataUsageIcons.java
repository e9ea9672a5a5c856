package icons;

import com.dalvivik.android.datacounter.R;

public abstract class DataUsageIcons {
  public static int chartIcon = R.drawable.chartIcon;
  public static int download = R.drawable.download;
  public static int mobile = R.drawable.mobile;
  public static int titleIcon = R.drawable.titleIcon;
  public static int total = R.drawable.total;
  public static int upload = R.drawable.upload;
  public static int wifi = R.drawable.wifi;
}
