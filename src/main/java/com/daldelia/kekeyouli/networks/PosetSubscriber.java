/*
 * Builds an RxJava Subscriber that turns each parsed Result into one listener call, passing the
 * code, message and data through. A code equal to "1" calls success and any other code calls
 * fialed. A stream error becomes fialed with code "-100", the exception message and null data.
 */
package com.daldelia.kekeyouli.networks;

import com.daldelia.kekeyouli.intefaces.ResponseResultListener;

import rx.Subscriber;

/**
 * 把接口返回交给 ResponseResultListener：code 为 SUCCESS 时 success，否则 fialed
 */
public class PosetSubscriber<T> {
    public static final String SUCCESS = "1";
    public static final String NETWORK_ERROR = "-100";

    public Subscriber<Result<T>> getSubscriber(final ResponseResultListener<T> listener) {
        return new Subscriber<Result<T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.fialed(NETWORK_ERROR, e.getMessage(), null);
            }

            @Override
            public void onNext(Result<T> result) {
                // Comparing from the constant side sends a null code to fialed.
                if (SUCCESS.equals(result.code)) {
                    listener.success(result.data, result.msg, result.code);
                } else {
                    listener.fialed(result.code, result.msg, result.data);
                }
            }
        };
    }

    /**
     * 解析后的返回：data 已转成页面要的类型
     */
    public static class Result<T> {
        public String code;
        public String msg;
        public T data;
    }
}
