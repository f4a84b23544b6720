package com.mylhyl.circledialog.params;

/**
 * Stand-in for the CircleDialog library's dialog settings, handed to ConfigDialog.onConfig.
 * Only the width is used.
 */
public class DialogParams {

    /**
     * Width of the dialog window. A value above 1 is in pixels; a value in (0, 1] is a fraction
     * of the screen width. Any other value falls back to 0.8 of the screen width.
     */
    public float width = 0.8f;
}
