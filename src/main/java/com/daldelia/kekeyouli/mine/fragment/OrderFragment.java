/*
 * Runs the same paged list as BalanceFragment but fetches each page through the order list call.
 */
package com.daldelia.kekeyouli.mine.fragment;

import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceAllRespond;

import java.util.HashMap;

/**
 * 订单列表的一页标签：和明细列表一样，只是请求不同（key 是订单状态）
 */
public class OrderFragment extends BalanceFragment {

    public static OrderFragment getInstance(String typeOrder, String key, HashMap<String, String> hashMap) {
        OrderFragment fragment = new OrderFragment();
        fragment.setParams(typeOrder, key, hashMap);
        return fragment;
    }

    @Override
    protected void request(int page, ResponseResultListener<BalanceAllRespond> listener) {
        // Unlike the base request, which sends only the keyword entry, this passes the whole
        // hashMap, even when it is null.
        UserManager.getOrderList(typeOrder, key, page + "", hashMap, listener);
    }
}
