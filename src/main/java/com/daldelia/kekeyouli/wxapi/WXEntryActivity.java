/*
 * Receives WeChat open SDK callbacks: onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. A successful authorization response carries a
 * code. With no stored Authorization token the code is used to log in; otherwise it binds WeChat
 * to the current account. Every path ends with finish, after saving the token and uid and posting
 * an event on login, or after a toast or opening BindWXActivity.
 */
package com.daldelia.kekeyouli.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldelia.kekeyouli.intefaces.RefreshListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.activity.BindWXActivity;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权的回调页：未登录时用 code 登录（没绑定手机的微信去绑定手机号），已登录时绑定微信
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 微信没绑定手机号
     */
    private static final String CODE_NO_PHONE = "-6";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied or cancelled responses, and responses that are not authorizations, close the page
        // without any message.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || !(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        String code = ((SendAuth.Resp) baseResp).code;
        // An empty stored token means no one is logged in, judged by the same key that loginWX
        // writes.
        if (TextUtils.isEmpty(SecurePreferences.getInstance().getString("Authorization", ""))) {
            loginWX(code);
        } else {
            bindWX(code);
        }
    }

    private void loginWX(String code) {
        UserManager.getLoginWX(code, new ResponseResultListener<Object>() {
            @Override
            public void success(Object returnMsg, String message, String resCode) {
                Gson gson = new Gson();
                // returnMsg arrives as a generic Object, so it is serialized to JSON and read back
                // as LoginPasRespond.
                LoginPasRespond respond = gson.fromJson(gson.toJson(returnMsg), LoginPasRespond.class);
                // Both values are committed before the event is posted. WebForVipGetActivity reads
                // these same keys for its cookies.
                SecurePreferences.getInstance().edit().putString("Authorization", respond.getToken()).commit();
                SecurePreferences.getInstance().edit().putString("uid", respond.getUid()).commit();
                EventBus.getDefault().post(new RefreshListener(true, "from-wx-login"));
                finish();
            }

            @Override
            public void fialed(String resCode, String message, Object returnMsg) {
                if (CODE_NO_PHONE.equals(resCode)) {
                    // returnMsg is cast to JsonObject only for this code, and its openid is passed
                    // to BindWXActivity.
                    BindWXActivity.start(WXEntryActivity.this, ((JsonObject) returnMsg).get("openid").getAsString());
                } else {
                    ToastUtil.showToast(message);
                }
                finish();
            }
        });
    }

    private void bindWX(String code) {
        UserManager.mineBindWX(code, new ResponseResultListener<Object>() {
            @Override
            public void success(Object returnMsg, String message, String resCode) {
                ToastUtil.showToast("绑定成功");
                // The bind path posts a different source string from the login path ("fromWx"
                // versus "from-wx-login").
                EventBus.getDefault().post(new RefreshListener(true, "fromWx"));
                finish();
            }

            @Override
            public void fialed(String resCode, String message, Object returnMsg) {
                ToastUtil.showToast(message);
                finish();
            }
        });
    }
}
