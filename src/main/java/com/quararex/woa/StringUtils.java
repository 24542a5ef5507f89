/*
 * String helpers that check for blank values, split on a literal separator, and shorten values for
 * report records.
 */
package com.quararex.woa;

import java.util.Vector;

public class StringUtils
{
  /**
   * Null or blank input becomes "". Input longer than 100 characters keeps its first and last 50,
   * so a value of 130 characters comes back as 100 with the middle 30 removed.
   */
  public static String truncate(String value)
  {
    String str = value;
    if (isBlank(str))
      str = "";
    else if (str.length() > 100)
    {
      try
      {
        str = str.substring(0, 50) + str.substring(str.length() - 50);
      }
      catch (Exception e)
      {
        Logger.debugException("E", "e", e);
      }
    }
    return str;
  }

  /**
   * The separator is matched as literal text, and empty pieces are kept. For example, "a,,b,"
   * split on "," gives "a", "", "b" and "".
   */
  public static String[] split(String value, String separator)
  {
    Vector parts = new Vector();
    int index = value.indexOf(separator);
    int start = 0;
    while ((index < value.length()) && (index != -1))
    {
      parts.addElement(value.substring(start, index));
      start = separator.length() + index;
      index = value.indexOf(separator, index + separator.length());
    }
    parts.addElement(value.substring(start));
    String[] result = new String[parts.size()];
    for (int k = 0; k < parts.size(); k++)
      result[k] = ((String)parts.elementAt(k));
    return result;
  }

  public static boolean isEmpty(String value)
  {
    return (value == null) || (value.length() == 0);
  }

  /**
   * Unlike isEmpty, a string of only whitespace also counts as blank.
   */
  public static boolean isBlank(String value)
  {
    return (value == null) || ("".equals(value.trim()));
  }

  public static boolean isNotBlank(String value)
  {
    return !isBlank(value);
  }
}
