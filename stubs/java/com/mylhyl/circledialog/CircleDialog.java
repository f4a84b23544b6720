/*
 * The builder here offers only a title, a message, two buttons, the cancel flags and a width hook,
 * while the library's builder also has list, input and progress dialogs, which this stub lacks.
 */
package com.mylhyl.circledialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;

/**
 * Stand-in for the CircleDialog library: a small working builder for a dialog with a title, a
 * message and up to two buttons, shown as a BaseCircleDialog fragment.
 */
public class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final DialogParams dialogParams = new DialogParams();
        private String title;
        private String text;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Runs the hook at once on this builder's DialogParams.
         */
        public Builder configDialog(ConfigDialog configDialog) {
            if (configDialog != null) {
                configDialog.onConfig(dialogParams);
            }
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Creates the dialog fragment and shows it with the tag "circleDialog".
         */
        public BaseCircleDialog show(FragmentManager manager) {
            Bundle args = new Bundle();
            args.putString(BaseCircleDialog.ARG_TITLE, title);
            args.putString(BaseCircleDialog.ARG_TEXT, text);
            args.putString(BaseCircleDialog.ARG_POSITIVE, positiveText);
            args.putString(BaseCircleDialog.ARG_NEGATIVE, negativeText);
            args.putFloat(BaseCircleDialog.ARG_WIDTH, dialogParams.width);
            args.putBoolean(BaseCircleDialog.ARG_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.setArguments(args);
            dialog.setButtonListeners(positiveListener, negativeListener);
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
