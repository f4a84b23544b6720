/*
 * Single callback that is handed an untyped object on dismissal.
 */
package com.daldelia.kekeyouli.intefaces;

public interface OnDismissListener {
    void onDismiss(Object object);
}
