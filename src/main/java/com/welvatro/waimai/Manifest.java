/*
 * Declares the app-scoped permission name for JPush messages as a constant.
 */
package com.welvatro.waimai;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welvatro.waimai.permission.JPUSH_MESSAGE";
  }
}
