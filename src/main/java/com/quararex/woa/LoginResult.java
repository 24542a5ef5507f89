/*
 * Carries a login outcome code with a message and a description. Given only a code, both texts
 * come from OpenAPI.getMessage; the two-argument form reuses the message as the description.
 */
package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

public class LoginResult
{
  public int code;
  public String message = "";

  public String description = "";

  public LoginResult(int code)
  {
    this.code = code;
    this.message = OpenAPI.getMessage(this.code);
    this.description = OpenAPI.getMessage(this.code);
  }

  public LoginResult(int code, String message, String description)
  {
    this.code = code;
    this.message = message;
    this.description = description;
  }

  public LoginResult(int code, String message)
  {
    this.code = code;
    this.message = message;
    this.description = message;
  }
}
