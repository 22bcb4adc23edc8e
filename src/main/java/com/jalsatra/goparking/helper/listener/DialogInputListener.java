/*
 * Holds a single text-input dialog callback: positive gets the entered string and negative takes
 * no argument. setListener replaces any earlier callback.
 */
package com.jalsatra.goparking.helper.listener;

public class DialogInputListener {
    OnItemClickListener listener;

    public DialogInputListener() {

    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        public void positive(String input);
        public void negative();
    }
}
