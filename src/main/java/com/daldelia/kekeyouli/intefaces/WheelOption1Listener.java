/*
 * Single callback that receives two int option values on selection.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * 选择框
 */

public interface WheelOption1Listener {
    void onItemSelected(int option1, int option2);
}
