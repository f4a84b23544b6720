/*
 * Single callback invoked on selection with one int argument.
 */
package com.daldelia.kekeyouli.intefaces;

public interface OnItemSelectedListener {
    void onItemSelected(int s);
}
