/*
 * Holds named int values in public static, non-final fields: five fixed literals and three copied
 * from the generated R.xml class when this class is initialized.
 */
package com.dalvivik.android.datacounter;

public abstract class MiscResources {
  public static int MISC_A = 2132213767;
  
  public static int MISC_B = 2132213768;
  
  public static int MISC_C = 2132213769;
  
  public static int MISC_D = 2132213770;
  
  public static int MISC_E = 2132213772;

  public static int dataPlanPreferences = R.xml.dataPlanPreferences;

  public static int internetMeterPreferences = R.xml.internetMeterPreferences;

  public static int widgetSettings = R.xml.widgetSettings;
}
