/*
 * Holds one group of tools, a name plus its entries, as parsed data with getters only.
 * MineMoreToolAdapter shows the group name as a header row with the entries under it, and reads
 * only each entry's name. The other entry fields travel with the ListBean that is handed to the
 * click listener.
 */
package com.daldelia.kekeyouli.mine.networks.respond;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多工具 / VIP 列表的一组：组名和组内的条目
 */
public class MineMoreToolRespond {
    private String name;
    /**
     * Starts out empty, and MineMoreToolAdapter still treats a null list as a group with no
     * entries.
     */
    private List<ListBean> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String href_type;
        private String href;
        private String p1;
        private String p2;
        /**
         * A boolean, so a reply without it reads as false.
         */
        private boolean is_cookie;
        private String callback_url;
        private String copy_text;
        private String copy_msg;
        private String url;

        public String getName() {
            return name;
        }

        public String getHref_type() {
            return href_type;
        }

        public String getHref() {
            return href;
        }

        public String getP1() {
            return p1;
        }

        public String getP2() {
            return p2;
        }

        public boolean isIs_cookie() {
            return is_cookie;
        }

        public String getCallback_url() {
            return callback_url;
        }

        public String getCopy_text() {
            return copy_text;
        }

        public String getCopy_msg() {
            return copy_msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
