/*
 * Holds one tab description, a key and a display name, readable through getters only.
 */
package com.daldelia.kekeyouli.mine.networks.respond;

/**
 * 明细页的一个标签：key 交给列表请求，name 显示在标签上
 */
public class BalanceTabRespond {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
