/*
 * Abstract base whose three share-outcome methods all do nothing, so subclasses override only the
 * ones they need.
 */
package com.daldelia.kekeyouli.intefaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享链接接口
 */

public abstract class ShareCallback {
    public void onSuccess(SHARE_MEDIA share_media) {
    };

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    public void onCancel(SHARE_MEDIA share_media) {

    }
}
