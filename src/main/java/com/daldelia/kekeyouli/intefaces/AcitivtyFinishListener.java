/*
 * Holds one boolean flag, set in the constructor and publicly writable.
 */
package com.daldelia.kekeyouli.intefaces;

public class AcitivtyFinishListener {
    public boolean isfinish = false;

    public AcitivtyFinishListener(boolean isfinish) {
        this.isfinish = isfinish;
    }
}
