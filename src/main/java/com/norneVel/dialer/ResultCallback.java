package com.norneVel.dialer;

public abstract interface ResultCallback
{
  public abstract void onResult(String v);
}
