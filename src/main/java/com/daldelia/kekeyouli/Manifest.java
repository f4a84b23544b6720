package com.daldelia.kekeyouli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission string namespaced by the application id, used for JPush messages.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.daldelia.kekeyouli.permission.JPUSH_MESSAGE";
  }
}
