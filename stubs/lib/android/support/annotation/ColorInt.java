// Stand-in for the support library's @ColorInt annotation (documentation only).
package android.support.annotation;

public @interface ColorInt {}
