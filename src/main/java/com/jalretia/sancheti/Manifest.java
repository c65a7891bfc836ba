/*
 * Exposes the app's package-qualified C2D_MESSAGE permission name as a constant.
 */
package com.jalretia.sancheti;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.jalretia.smp_marschool.permission.C2D_MESSAGE";
  }
}
