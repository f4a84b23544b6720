/*
 * Lets a user sign in with an account and password, then moves to the main screen. The annotated
 * views are bound before initView runs. Click handlers send the login button to loginUser, the eye
 * icon to the masking toggle, and the link text to the code-login screen. A successful login
 * stores the returned token, uid and account in SecurePreferences before starting MainActivity_
 * and finishing. A failed one only shows the server message.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.networks.responses.LoginResponse;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;
import com.daldelia.kekeyouli.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 密码登录
 */
@EActivity(R.layout.activity_login_by_password)
public class LoginByPasswordActivity extends BaseActivity{


    @ViewById(R.id.mNavbar)
    NavBarBack mNavBarBack;

    @ViewById(R.id.edtTelphone)
    EditText edtTelphone;

    @ViewById(R.id.editText)
    EditText editCode;

    @ViewById(R.id.button2)
    Button button2;

    @ViewById(R.id.login_pass)
    TextView login_pass;

    @ViewById(R.id.hide_password)
    ImageView hide_password;



    /**
     * True while the password field shows masked characters; hide_password flips it and sets the
     * icon and transformation to match.
     */
    private boolean isHidePassword = true;//默认的隐藏密码

    /**
     * Loaded from the REMINDPASSWORD preference in initView, defaulting to true when unset; while
     * true, each login attempt records DERECTLOGIN as true.
     */
    private boolean remindPassword = false;

    private LoginResponse mLoginResponse;
    private CountDownTimer myCount;
    private boolean timerstart = false;
    private boolean isRegister = true;

    private boolean canClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When this screen is started from the launcher (MAIN action, LAUNCHER category) into a
        // task that already holds other activities, it finishes at once instead of showing another
        // login screen over them.
        if (intent != null && !isTaskRoot()) {
            if (intent != null) {
                String action = intent.getAction();
                if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();return;
                }
            }
        }
    }

    /**
     * Runs after the annotated views are bound, so the bar and fields are non-null here; the
     * password starts masked to match the initial true of isHidePassword.
     */
    @AfterViews
    void initView() {
        mNavBarBack.setBarTitle("密码登录");
        mNavBarBack.setLeftMenuEnabled(false);
        mNavBarBack.setRightTxt("");
        //开始默认为密码隐藏，显示星号
        editCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        remindPassword = SecurePreferences.getInstance().getBoolean("REMINDPASSWORD", true);
        SecurePreferences.getInstance().getBoolean("DERECTLOGIN", false);
    }

    @Click(R.id.button2)
    void login() {
        loginUser();
    }


    @Click(R.id.hide_password)
    void hide_password() {
        // Each tap inverts the flag: from the initial true, the first tap shows plain text with
        // the selected eye icon, and the second masks it again with the normal icon.
        isHidePassword = !isHidePassword;
        if (isHidePassword) {
            hide_password.setImageResource(R.drawable.login_pwsee_nor);
            editCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            hide_password.setImageResource(R.drawable.login_pwsee_sel);
            editCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

    }


    @Click(R.id.login_pass)
    void loginPa() {
        // Switches to LoginActivity_ tagged with from=mima and finishes this screen, so Back does
        // not return here.
        Intent intent = new Intent(LoginByPasswordActivity.this, LoginActivity_.class);
        intent.putExtra("from", "mima");
        LoginByPasswordActivity.this.startActivity(intent);
        LoginByPasswordActivity.this.finish();
    }

    private void loginUser() {
        String phonenum = edtTelphone.getText().toString();
        String password = editCode.getText().toString();
        // The account is checked before the password, and only the first empty field gets a toast;
        // in that case no request is sent.
        if (TextUtils.isEmpty(phonenum)) {

            ToastUtil.showToast("请输入正确的账号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
        } else {
            if (remindPassword) {
                remindPassword = true;
                // DERECTLOGIN is committed before the request goes out, so it is stored whether or
                // not the login then succeeds.
                SecurePreferences.getInstance().edit().putBoolean("DERECTLOGIN", true).commit();
            }
            UserManager.getLoginPas(phonenum, password, new ResponseResultListener<LoginPasRespond>() {
                @Override
                public void success(LoginPasRespond returnMsg, String message, String resCode) {
                    // Each value is committed synchronously in its own editor: the token under
                    // Authorization, the uid under uid, and the typed account under zhanghao.
                    SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getToken()).commit();
                    SecurePreferences.getInstance().edit().putString("uid", returnMsg.getUid()).commit();
                    SecurePreferences.getInstance().edit().putString("zhanghao", phonenum).commit();
                    Intent intent = new Intent(LoginByPasswordActivity.this, MainActivity_.class);
                    LoginByPasswordActivity.this.startActivity(intent);
                    Tool.hideKeyboard(getActivity());
                    LoginByPasswordActivity.this.finish();
                }


                @Override
                public void fialed(String resCode, String message, LoginPasRespond returnMsg) {
                    // The fields keep their contents on failure, so the user can correct them and
                    // tap again.
                    ToastUtil.showToast(message);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden on destroy as well, which also covers leaving through the
        // code-login link.
        Tool.hideKeyboard(LoginByPasswordActivity.this);
    }
}
