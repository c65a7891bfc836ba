// Stand-in for the support library's @NonNull annotation (documentation only).
package android.support.annotation;

public @interface NonNull {}
