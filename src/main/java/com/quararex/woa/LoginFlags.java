/*
 * Static flags that record whether a login attempt ended in success or failure; nothing here
 * clears them.
 */
package com.quararex.woa;

public class LoginFlags
{
  private static long startTime = -1L;
  private static boolean succeeded = false;
  private static boolean failed = false;

  public static void markFailed()
  {
    failed = true;
  }

  public static void markSucceeded()
  {
    succeeded = true;
  }
}
