/*
 * Holds one page of records as returned by the server, readable through getters only.
 */
package com.daldelia.kekeyouli.mine.networks.respond;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页记录（余额明细、订单）：page 是服务器实际给出的页码，title 有值时是页面标题
 */
public class BalanceAllRespond {
    /**
     * Stays 0 when the reply has no page, which BalanceFragment reads as no further pages.
     */
    private int page;
    private String title;
    /**
     * Starts out empty, but BalanceFragment still checks it for null before use.
     */
    private List<ListBean> list = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String money;
        private String time;
        private String status;
        private String href;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getHref() {
            return href;
        }
    }
}
