/*
 * Receives the string a NetworkTask produced, on the main thread and only when that string is
 * non-empty.
 */
package com.norneVel.dialer;

public interface ResultCallback
{
  void onResult(String result);
}
