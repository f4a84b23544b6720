/*
 * Runs one-tap login through the verification SDK and turns its result into an app session. On SDK
 * success, UserManager.getLoginToken exchanges the returned content for the app's token and uid.
 * These are stored in SecurePreferences, then MainActivity_ starts and the calling activity
 * finishes. On SDK failure, a LoginActivity caller passes content to showSimFailedDialog, while
 * any other caller only sets a flag.
 */
package com.daldelia.kekeyouli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.constants.Constant;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.activity.LoginActivity;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;

/**
 * 一键登录（极光认证）
 */
public class TestLogin {
    /**
     * 极光认证成功的返回码
     */
    private static final int LOGIN_SUCCESS = 6000;

    public static void start(final Activity activity) {
        JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == LOGIN_SUCCESS) {
                    // content 是运营商给的登录 token
                    UserManager.getLoginToken(content, new ResponseResultListener<LoginPasRespond>() {
                        @Override
                        public void success(LoginPasRespond returnMsg, String message, String resCode) {
                            // Both values are committed before MainActivity_ starts; commit
                            // returns only after each edit is written.
                            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getToken()).commit();
                            SecurePreferences.getInstance().edit().putString("uid", returnMsg.getUid()).commit();
                            activity.startActivity(new Intent(activity, MainActivity_.class));
                            // Finishing the caller removes it from the back stack, so pressing
                            // back on the main screen does not return here.
                            activity.finish();
                        }

                        @Override
                        public void fialed(String resCode, String message, LoginPasRespond returnMsg) {
                            // A failed exchange only shows the server message; nothing is stored
                            // and the caller stays open.
                            ToastUtil.showToast(message);
                        }
                    });
                } else if (activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showSimFailedDialog(content);
                } else {
                    // 登录页回到前台时提示
                    Constant.IS_SHUA_LOGIN = true;
                }
            }
        });
    }

    public static float dp2Pix(Context context, float dp) {
        // Converts dp to pixels using the screen density. Example: 10 dp at density 2.0 gives 20
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
