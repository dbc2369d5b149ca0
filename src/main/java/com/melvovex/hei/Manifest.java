package com.melvovex.hei;

/**
 * Holds permission name strings as constants.
 */
public final class Manifest {

  public static final class permission {
    /**
     * Permission name built from the application id com.melvovex.hei plus the suffix.
     */
    public static final String JPUSH_MESSAGE = "com.melvovex.hei.permission.JPUSH_MESSAGE";
  }
}
