/*
 * Holds the settings page data, a user profile summary and a list of setting entries, readable
 * through getters only. MineSettingAdapter shows the entries and matches each set_key against
 * set_clear to pick the row that shows the cache size.
 */
package com.daldelia.kekeyouli.mine.networks.respond;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页：用户信息和设置项列表
 */
public class SettingRespond {
    /**
     * Has no default, so it is null when the reply lacks it.
     */
    private UserInfoBean user_info;
    private List<SetListBean> set_list = new ArrayList<>();

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<SetListBean> getSet_list() {
        return set_list;
    }

    public static class UserInfoBean {
        private String head_pic;
        private String mobile;
        private String nick_name;
        /**
         * 0 未绑定微信，1 已绑定
         */
        private int status;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick_name() {
            return nick_name;
        }

        /**
         * An int, so a missing value reads as 0, the unbound case.
         */
        public int getStatus() {
            return status;
        }
    }

    public static class SetListBean {
        private String set_key;
        private String set_name;
        private String set_type;
        private String set_href;

        public String getSet_key() {
            return set_key;
        }

        public String getSet_name() {
            return set_name;
        }

        public String getSet_type() {
            return set_type;
        }

        public String getSet_href() {
            return set_href;
        }
    }
}
