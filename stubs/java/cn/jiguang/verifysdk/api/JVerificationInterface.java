package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JiGuang one-click (carrier) login SDK: there is no carrier service here, so
 * every login is refused as on a phone with no SIM card or signal. Success would be code 6000;
 * this stand-in never gives it.
 */
public class JVerificationInterface {

    /**
     * Code given to VerifyListener.onResult when the SIM card or carrier cannot be used.
     */
    public static final int CODE_NO_SIM = 2016;

    /**
     * Message given with CODE_NO_SIM.
     */
    public static final String MESSAGE_NO_SIM = "sim卡识别失败或无信号";

    private JVerificationInterface() {
    }

    /**
     * The real SDK drops its cached pre-login number here. There is no cache here.
     */
    public static void clearPreLoginCache() {
    }

    /**
     * Always answers onResult(CODE_NO_SIM, MESSAGE_NO_SIM, "") on the main looper. The operator is
     * empty because no carrier was found.
     */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NO_SIM, MESSAGE_NO_SIM, "");
            }
        });
    }
}
