package strings;

import com.dalvivik.android.datacounter.R;

public abstract class CommonStrings {
  public static int editLabel = R.string.editLabel;
}
