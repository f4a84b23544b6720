package com.daldelia.kekeyouli.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * Jpush消息推送服务
 */

public class PushService extends JCommonService {

}
