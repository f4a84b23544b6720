/*
 * Second first-login step. It asks for a name and an identity-card number and checks that both are
 * non-blank when the login button is tapped. onCreate binds the views before initView wires the
 * button that reads them.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;

/**
 * @category 初次登录页面第二步
 */
public class FirstLoginStepTwoActivity extends BaseActivity {

    private Button mLoginBt;
    private EditText mCodeEt,mNameEt;

    public static void start(Context context){
        Intent intent = new Intent(context,FirstLoginStepTwoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_first_step_two);
        mNameEt = findViewById(R.id.name_et);
        mCodeEt = findViewById(R.id.code_et);
        mLoginBt = findViewById(R.id.login_bt);
        initView();
    }


    private void initView() {

        mLoginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are used, so entries made only of whitespace fail the checks
                // below. The name is checked first, so its toast is the one shown when both fields
                // are blank.
                final String name = mNameEt.getText().toString().trim();
                final String ncode = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(ncode)) {
                    ToastUtil.showToast("身份证号不能为空");
                    return;
                }
            }
        });

        getData();
    }


    private void getData() {


    }


    @Override
    public void onBackPressed() {
        // Back hides the soft keyboard if it is showing and otherwise does nothing. super is not
        // called, so the back key never closes this step.
        if (Tool.checkKeyboardStatus(this).equals("keyboard_hide")) {
        } else {
            Tool.hideKeyboard(this);
        }
    }

}
