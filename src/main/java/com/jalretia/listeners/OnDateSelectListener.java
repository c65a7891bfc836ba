/*
 * Callback that receives a date picked by the user, already formatted as text.
 */
package com.jalretia.listeners;

public interface OnDateSelectListener {

    public void onDateSelect( String date);
}
