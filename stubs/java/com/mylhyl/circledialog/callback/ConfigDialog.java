package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * Stand-in for the CircleDialog library's dialog configuration hook. CircleDialog.Builder calls
 * onConfig at once, from configDialog.
 */
public abstract class ConfigDialog {
    public abstract void onConfig(DialogParams params);
}
