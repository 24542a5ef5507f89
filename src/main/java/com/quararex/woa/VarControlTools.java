/*
 * Static login state shared across the SDK: the current login stage, the last activity time that
 * report costs are measured from, a config-loading flag that MobileLoginTask waits on, and a
 * config status code.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class VarControlTools
{
  public static int loginStage = 0;
  public static String lastError = null;
  public static Handler uiHandler = new Handler(Looper.getMainLooper());
  public static Date startDate = null;
  public static Date lastActiveTime = new Date();
  private static boolean initialized = false;
  private static boolean loadingConfig = false;
  private static int statusCode = 0;

  public static int getNetworkError(Context context)
  {
    if (LoginPrefs.isRegistered(context))
      return -10801025;
    return -10801005;
  }

  public static void resetTime()
  {
    lastActiveTime = new Date();
    StatsReporter.reset();
  }

  /**
   * The status only moves forward. From 0 any value is taken, from 10 only 100, and any other
   * value is final, so 0 to 10 to 100 works but 100 to 10 is ignored.
   */
  public static void setStatus(int status)
  {
    switch (statusCode)
    {
    case 0:
      statusCode = status;
      break;
    case 10:
      if (status == 100)
        statusCode = status;
      break;
    default:
      break;
    }
  }

  public static boolean isInitialized()
  {
    return initialized;
  }

  /**
   * loadingConfig stays true until stopLoadingConfig runs, and that ends the wait of up to 20 s in
   * MobileLoginTask.doLogin.
   */
  public static void markReady()
  {
    initialized = true;
    loadingConfig = true;
  }

  public static boolean isLoadingConfig()
  {
    return loadingConfig;
  }

  public static void stopLoadingConfig()
  {
    loadingConfig = false;
  }

  public static int getStatusCode()
  {
    return statusCode;
  }
}
