/*
 * Plain event object carrying a refresh flag and the sender tag, both set in its constructor.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * 刷新事件：tag 说明是谁发出的
 */
public class RefreshListener {
    public boolean refresh = false;
    public String tag = "";

    public RefreshListener(boolean refresh, String tag) {
        this.refresh = refresh;
        this.tag = tag;
    }
}
