/*
 * Same two-int selection callback shape as WheelOption1Listener, declared as a separate type.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * 选择框
 */

public interface WheelOption2Listener {
    void onItemSelected(int option1, int option2);
}
