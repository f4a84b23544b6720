/*
 * Generic result callback; success and failure take the same three values, but in a different
 * order.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * Http返回回调
 */

public interface ResponseResultListener<T> {
    void success(T returnMsg, String message, String code);

    void fialed(String code, String message, T returnMsg);
}
