/*
 * Callback that hands an implementer the int position passed to onCancle.
 */
package com.jalretia.entity.teacher;

public interface OnPhotoClickListener {
    void onCancle(int position);
}
