/*
 * Carries a title that BalanceFragment posts on the default EventBus when a reply has a non-empty
 * title.
 */
package com.daldelia.kekeyouli.mine.model;

/**
 * 列表页通知页面更换标题
 */
public class RefreshTitleEven {
    private String title;

    public RefreshTitleEven(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
