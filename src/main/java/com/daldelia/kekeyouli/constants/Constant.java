/*
 * Holds two process-wide boolean flags in mutable static fields, both false at start.
 */
package com.daldelia.kekeyouli.constants;

public class Constant {
    /**
     * 一键登录失败，登录页回到前台时提示
     */
    public static boolean IS_SHUA_LOGIN = false;
    /**
     * 扫码页的屏幕方向标记，每次扫码前重置
     */
    public static boolean SCREENTYPE = false;
}
