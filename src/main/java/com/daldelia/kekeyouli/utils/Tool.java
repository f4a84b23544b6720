/*
 * Helpers for the soft keyboard and the screen size. hideKeyboard chooses a view to take the
 * window token from and passes it to hideInputMethod. checkKeyboardStatus compares the window's
 * visible frame with the decor view height. getDisplayMetrics reads the pixel dimensions from the
 * activity's resources.
 */
package com.daldelia.kekeyouli.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daldelia.kekeyouli.MyApplication;

public class Tool {

    /**
     * 关闭当前页面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still belongs to the activity window, so its token
        // can still be used to hide the keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }

    public static void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 可见区域比窗口矮四分之一以上时认为软键盘弹出
     */
    public static String checkKeyboardStatus(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getHeight();
        // The part of the decor view below the visible frame is taken to be the keyboard; e.g.
        // height 2000 and rect.bottom 1200 give 800 > 500, so the result is "keyboard_show".
        return height - rect.bottom > height / 4 ? "keyboard_show" : "keyboard_hide";
    }

    /**
     * 屏幕宽高（像素）
     */
    public static Point getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
