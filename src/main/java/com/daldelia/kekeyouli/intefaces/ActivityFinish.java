/*
 * Carries one public boolean flag, given at construction and changeable afterwards.
 */
package com.daldelia.kekeyouli.intefaces;

public class ActivityFinish {
    public boolean isfinish = false;

    public ActivityFinish(boolean isfinish) {
        this.isfinish = isfinish;
    }
}
