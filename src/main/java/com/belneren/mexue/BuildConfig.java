package com.belneren.mexue;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
