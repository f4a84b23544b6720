/*
 * Only wraps the nested tab bean, which pairs a status key with its display text; the outer class
 * itself has no fields.
 */
package com.daldelia.kekeyouli.mine.networks.respond;

/**
 * 订单页的标签列表
 */
public class OrderSearchRespond {

    /**
     * 一个订单状态标签：key 是状态码，value 显示在标签上
     */
    public static class JdKwBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
