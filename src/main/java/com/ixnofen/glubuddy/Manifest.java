/*
 * Holds permission name constants, each prefixed with this package, for the C2D message, push
 * message and MiPush receive permissions.
 */
package com.ixnofen.glubuddy;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnofen.glubuddy.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.ixnofen.glubuddy.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ixnofen.glubuddy.permission.MIPUSH_RECEIVE";
  }
}
