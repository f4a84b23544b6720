package com.daldelia.kekeyouli.activities;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫描邀请码二维码
 */
public class CustomCaptureActivity extends CaptureActivity {
}
