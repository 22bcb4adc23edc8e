/*
 * Holds a single picker dialog callback: positive gets the selected value as a string and negative
 * takes no argument. setListener replaces any earlier callback.
 */
package com.jalsatra.goparking.helper.listener;

public class DialogPickerListener {
    OnItemClickListener listener;

    public DialogPickerListener() {

    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        public void positive(String selected);
        public void negative();
    }
}
