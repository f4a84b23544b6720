/*
 * Wraps one public float height, set through the constructor.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * 键盘高度
 */
public class ShowOrHiddenListener {
    public float height;

    public ShowOrHiddenListener(float height) {
        this.height = height;
    }
}
