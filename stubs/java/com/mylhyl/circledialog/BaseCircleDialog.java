/*
 * Draws only a title, a message and up to two buttons, all read from the fragment arguments;
 * everything else the library's dialogs can show is not drawn by this stub.
 */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the CircleDialog library's dialog fragment. The texts, width and touch-outside
 * flag live in the arguments; the button listeners live in fields, so after the fragment is
 * recreated (rotation, process death) the buttons only close the dialog.
 */
public class BaseCircleDialog extends DialogFragment {

    static final String ARG_TITLE = "title";
    static final String ARG_TEXT = "text";
    static final String ARG_POSITIVE = "positive";
    static final String ARG_NEGATIVE = "negative";
    static final String ARG_WIDTH = "width";
    static final String ARG_CANCELED_ON_TOUCH_OUTSIDE = "canceledOnTouchOutside";

    private static final float DEFAULT_WIDTH = 0.8f;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public BaseCircleDialog() {
    }

    void setButtonListeners(View.OnClickListener positive, View.OnClickListener negative) {
        this.positiveListener = positive;
        this.negativeListener = negative;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context, args));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELED_ON_TOUCH_OUTSIDE, true));
        return dialog;
    }

    /**
     * Applies the configured width: above 1 is pixels, (0, 1] is a fraction of the screen width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        float width = getArguments() != null
                ? getArguments().getFloat(ARG_WIDTH, DEFAULT_WIDTH) : DEFAULT_WIDTH;
        if (width <= 0) {
            width = DEFAULT_WIDTH;
        }
        int pixels = width > 1
                ? (int) width
                : (int) (getResources().getDisplayMetrics().widthPixels * width);
        dialog.getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Safe to call more than once, and after a button has already closed the dialog.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    private View buildContent(Context context, Bundle args) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        String title = args.getString(ARG_TITLE);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        String text = args.getString(ARG_TEXT);
        if (text != null) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            root.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        String negative = args.getString(ARG_NEGATIVE);
        String positive = args.getString(ARG_POSITIVE);
        if (negative != null || positive != null) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
            root.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negative != null) {
                buttons.addView(makeButton(context, negative, false),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positive != null) {
                buttons.addView(makeButton(context, positive, true),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * A click runs the button's listener, then closes the dialog.
     */
    private Button makeButton(Context context, String label, final boolean positive) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(positive ? "#007AFF" : "#666666"));
        TypedValue ripple = new TypedValue();
        if (context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, ripple, true)) {
            button.setBackgroundResource(ripple.resourceId);
        } else {
            button.setBackgroundColor(Color.TRANSPARENT);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener listener = positive ? positiveListener : negativeListener;
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return button;
    }
}
