/*
 * Holds the fields and JSON helpers shared by analytics payloads, which subclasses render through
 * toJson. The static put helpers log any JSONException and carry on, so a failed entry leaves the
 * key unset instead of aborting the payload.
 */
package com.quararex.woa;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyzeAgent
{
  protected final String tag = "SDOAnalyzeAgent";
  protected final int typeCode = 8;
  protected String appId;
  protected String extra = "";
  protected String deviceId;
  protected String sessionId;
  protected String account;

  /**
   * JSONObject.put rejects NaN and infinite doubles with a JSONException, so such values are
   * logged and left out.
   */
  protected static void putDouble(JSONObject json, String key, double value)
  {
    try
    {
      json.put(key, value);
    }
    catch (JSONException e)
    {
      Logger.warn("SDOAnalyzeAgent", e.getMessage());
    }
  }

  protected static void putInt(JSONObject json, String key, int value)
  {
    try
    {
      json.put(key, value);
    }
    catch (JSONException e)
    {
      Logger.warn("SDOAnalyzeAgent", e.getMessage());
    }
  }

  protected static void putString(JSONObject json, String key, String value)
  {
    // Null and zero-length values add no key at all; a string of only spaces is still stored.
    if ((value != null) && !TextUtils.isEmpty(value))
    {
      try
      {
        json.put(key, value);
      }
      catch (JSONException e)
      {
        Logger.warn("SDOAnalyzeAgent", e.getMessage());
      }
    }
  }

  public abstract JSONObject toJson(Context context);

  public final void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public final void setAccount(String account)
  {
    this.account = account;
  }
}
