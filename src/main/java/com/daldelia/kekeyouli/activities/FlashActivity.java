/*
 * Runs the launch splash screen. After asking for permissions, initView fetches a splash config
 * through UserManager.getFlash. On success it shows a server image or a looping video under a skip
 * countdown, or moves on at once. On a "-1" failure it parses a FlashBean and shows a TTAdNative
 * or SplashAD splash chosen by its platform value. Skip, timeout, error and dismiss paths end in
 * nextStep, which opens the main screen when a stored Authorization token is present and the login
 * screen otherwise. Clicks on the server image or video instead open its click URL in
 * WebActivity_.
 */
package com.daldelia.kekeyouli.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.chuanshanjia.bean.FlashBean;
import com.daldelia.kekeyouli.chuanshanjia.config.TTAdManagerHolder;
import com.daldelia.kekeyouli.chuanshanjia.utils.UIUtils;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.activity.LoginActivity_;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.models.FlashDataModel;
import com.daldelia.kekeyouli.utils.PermissionUtili;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.TestLogin;
import com.daldelia.kekeyouli.utils.Tool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_flash)
public class FlashActivity extends BaseActivity {
    @ViewById(R.id.tiaoguo)
    TextView tiaoguo;

    @ViewById(R.id.image)
    ImageView image;
    @ViewById(R.id.player)
    VideoView player;
    private Intent intent;
    private boolean timerstart = false;
    /**
     * Skip countdown shared by the image and video paths; it is cancelled on ad clicks and in
     * onDestroy so a late tick cannot navigate from a closed screen.
     */
    private CountDownTimer myCount;
    private FlashDataModel mFlashDataModel;
    /**
     * Set once the screen has stopped, so the next onResume moves straight on instead of showing
     * the splash again.
     */
    private boolean mForceGoMain;

    /**
     * Used by the SplashAD ticker; %d gets the remaining time rounded to whole seconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front finishes this extra splash;
        // initView checks isFinishing so it then fetches no config.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    @Click(R.id.tiaoguo)
    void setTiaoguo() {

        // The token is read at click time, so a login stored meanwhile still leads to the main
        // screen.
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        nextStep(Authorization);
    }


    @Click(R.id.image)
    void setImage() {

        // Only a loaded config with a non-empty click URL reacts. The countdown is stopped first
        // so its tick cannot also call nextStep after the web page opens.
        if (mFlashDataModel != null && !TextUtils.isEmpty(mFlashDataModel.getClick_url())) {
            if (myCount != null) {
                myCount.cancel();
            }
            Intent intent = new Intent(this, WebActivity_.class);
            intent.putExtra("titleBar", "");
            intent.putExtra("webUrl", mFlashDataModel.getClick_url());
            intent.putExtra("fromflash", true);
            startActivity(intent);
            finish();
        }
    }
    @Click(R.id.player)
    void setPlayer() {

        // Same handling as the image click, for taps on the video ad.
        if (mFlashDataModel != null && !TextUtils.isEmpty(mFlashDataModel.getClick_url())) {
            if (myCount != null) {
                myCount.cancel();
            }
            Intent intent = new Intent(this, WebActivity_.class);
            intent.putExtra("titleBar", "");
            intent.putExtra("webUrl", mFlashDataModel.getClick_url());
            intent.putExtra("fromflash", true);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 穿山甲开屏广告
     */

    private TTAdNative mTTAdNative;
    /**
     * Picks the template AdSlot in loadSplashAd; it starts false and nothing shown here changes
     * it.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    private FlashBean flashBean;
    /**
     * 开屏广告加载超时时间(ms)
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * 腾讯优量汇开屏
     */
    @ViewById(R.id.splash_container_par)
    LinearLayout splash_container_par;
    @ViewById(R.id.skip_view)
    TextView skip_view;
    @ViewById(R.id.splash_container)
    FrameLayout splashContainer;
    private SplashAD splashAD;

    @AfterViews
    void initView() {
        // A splash that onCreate has already finished fetches no config, so no reply can open a
        // second main or login screen.
        if (isFinishing()) {
            return;
        }
        final String[] permission={Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtili.checkPermission(this, permission, "需要读取手机状态", "需要读取手机状态，请到设置中设置应用权限。");
        showProgress();
        // Read once before the request, so every callback in this listener routes with the same
        // token value.
        final String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        UserManager.getFlash(new ResponseResultListener<Object>() {
            @Override
            public void success(Object returnMsg, String message, String resCode) {
                Gson gson = new Gson();
                // The response arrives as a generic object; writing it back to JSON and reading it
                // as FlashDataModel gives a typed model.
                mFlashDataModel = gson.fromJson(gson.toJson(returnMsg), FlashDataModel.class);
                //判断是否跳过广告
                if (mFlashDataModel.isClose()) {
                    // isClose means no splash is wanted, so the skip label is hidden and the flow
                    // moves on at once.
                    tiaoguo.setVisibility(View.INVISIBLE);
                    nextStep(Authorization);
                } else {
                    tiaoguo.setVisibility(View.VISIBLE);
                    // Type 1 is a still or animated image, type 2 a video, and any other type
                    // skips the splash.
                    if (mFlashDataModel.getType() == 1) {
                        //gif图片
                        if (mFlashDataModel.getUrl().contains(".gif")) {
                            // A URL containing ".gif" is loaded as an animated GIF; every other
                            // URL is loaded as a bitmap.
                            Glide.with(image.getContext()).load(mFlashDataModel.getUrl()).asGif().into(image);
                        } else {
                            Glide.with(image.getContext()).load(mFlashDataModel.getUrl()).asBitmap().into(image);
                        }
                        closeProgress();
                        tiaoguo.setText("跳过 " + mFlashDataModel.getSecond() + "s");
                        // The extra 1050 ms lines the ticks up with the label. For second = 5 the
                        // timer runs 6050 ms: the first tick sees 6050 / 1000 = 6 and shows 5, and
                        // ticks at about 5050, 4050, 3050 and 2050 show 4, 3, 2 and 1. The tick at
                        // about 1050 gives 1 and calls nextStep.
                        myCount = new MyCount((mFlashDataModel.getSecond() * 1000) + 1050, 1000);
                        myCount.start();
                    } else if (mFlashDataModel.getType() == 2) {
                        //视频广告

                        ImageView thumb = new PrepareView(FlashActivity.this).findViewById(R.id.thumb);
                        Glide.with(FlashActivity.this).load(R.mipmap.bg_flash).into(thumb);
                        // The countdown starts from playback state changes, not right after
                        // start(), so the time is counted only once the video reaches state 2.
                        player.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                            @Override
                            public void onPlayerStateChanged(int playerState) {
                            }

                            @Override
                            public void onPlayStateChanged(int playState) {
                                switch (playState) {
                                    // A playback error skips the video ad and continues with the
                                    // normal routing.
                                    case VideoView.STATE_ERROR:
                                        closeProgress();
                                        nextStep(Authorization);
                                        break;
                                    // On state 2 the placeholder image is hidden, the video is
                                    // shown and the countdown begins.
                                    case 2:
                                        closeProgress();
                                        image.setVisibility(View.GONE);
                                        player.setVisibility(View.VISIBLE);
                                        tiaoguo.setText("跳过 " + mFlashDataModel.getSecond() + "s");
                                        myCount = new MyCount((mFlashDataModel.getSecond() * 1000) + 1050, 1000);
                                        myCount.start();

                                        break;
                                    default:
                                        break;
                                }

                            }
                        });

                        // URL and player factory are set before start(). Looping keeps the video
                        // going until the countdown, a skip or a click leaves the screen.
                        player.setScreenScaleType(3);
                        player.setUrl(mFlashDataModel.getUrl_m());
                        player.setPlayerFactory(IjkPlayerFactory.create());
                        player.setLooping(true);
                        player.start();
                    } else {
                        // An unknown type shows no splash and routes on immediately.
                        closeProgress();
                        nextStep(Authorization);
                    }

                }
            }

            @Override
            public void fialed(String resCode, String message, Object returnMsg) {
                closeProgress();

                // A "-1" result code carries a third-party splash config in returnMsg. Any other
                // failure skips ads altogether.
                if (resCode.equals("-1")) {
                    Gson gson = new Gson();
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(FlashActivity.this);
                    // returnMsg's string form is parsed as FlashBean JSON, which holds the
                    // platform, code id, callback id and size flag used below.
                    flashBean = gson.fromJson(returnMsg.toString(), FlashBean.class);
                    // Platform 1 uses the TTAdNative splash, platform 2 the SplashAD splash, and
                    // other values route on without an ad.
                    if (flashBean.getPlatform() == 1) {
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        loadSplashAd();
                    } else if (flashBean.getPlatform() == 2) {
                        // A fetch delay of 0 is passed, and the skip_view supplied here is the
                        // label SplashAD drives through onADTick.
                        fetchSplashAD(FlashActivity.this, splashContainer, skip_view, flashBean.getCodeId(), mSplashADListener, 0);
                    } else {
                        tiaoguo.setVisibility(View.INVISIBLE);
                        nextStep(Authorization);
                    }
                }else {
                    tiaoguo.setVisibility(View.INVISIBLE);
                    nextStep(Authorization);
                }
            }
        });
    }

    /**
     * Waits 500 ms on a background thread, then opens the main screen on the main thread and
     * finishes, without checking the token.
     */
    class FlashAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Intent intent = new Intent(FlashActivity.this, MainActivity_.class);
            startActivity(intent);
            finish();
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With the 1050 ms offset from the start calls, a whole-second value of 1 is the last
            // full step, so routing happens here rather than in onFinish.
            if (millisUntilFinished / 1000 == 1) {
                String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                nextStep(Authorization);
            } else {
                // The label shows one second less than the whole seconds left, because of the
                // extra second added to the timer length.
                tiaoguo.setText("跳过 " + (millisUntilFinished / 1000 - 1) + "秒");
            }

        }

        @Override
        public void onFinish() {
            // Only resets the flag; routing already happened in the tick that saw 1.
            timerstart = false;

        }
    }

    /**
     * The start time is recorded before fetching so onNoAD can measure how long the failed request
     * took.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    private void nextStep(String Authorization) {
        // A non-empty token opens MainActivity_, and a missing or empty one opens LoginActivity_;
        // both close the progress dialog and finish the splash.
        if (!"".equals(Authorization) && !TextUtils.isEmpty(Authorization)) {
            closeProgress();
            startActivity(new Intent(this, MainActivity_.class));
            finish();
        } else {
            closeProgress();
            Intent intent = new Intent(this, LoginActivity_.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Shortest time the screen stays up when SplashAD reports no ad, measured from
     * fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks for the SplashAD splash. Exposure and click events are reported to the server with
     * the FlashBean callback id, and dismissal or failure routes on through nextStep.
     */
    SplashADListener mSplashADListener = new SplashADListener() {
        @Override
        public void onADExposure() {
            Log.i("AD_DEMO", "SplashADExposure");
            // The server reply is ignored; both result callbacks are empty.
            UserManager.adCallback("" + flashBean.getCallbackId(), "show", new ResponseResultListener<Object>() {
                @Override
                public void success(Object returnMsg, String message, String resCode) {

                }
                @Override
                public void fialed(String resCode, String message, Object returnMsg) {

                }
            });
        }

        @Override
        public void onADClicked() {
            Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
            UserManager.adCallback("" + flashBean.getCallbackId(), "click", new ResponseResultListener<Object>() {
                @Override
                public void success(Object returnMsg, String message, String resCode) {

                }

                @Override
                public void fialed(String resCode, String message, Object returnMsg) {

                }
            });

        }

        @Override
        public void onADTick(long l) {
            Log.i("AD_DEMO", "SplashADTick " + l + "ms");
            skip_view.setVisibility(View.VISIBLE);
            if (null != skip_view) {
                // Milliseconds are rounded to the nearest second, for example 4600 ms becomes 4.6
                // and displays 5.
                skip_view.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
            }
        }

        @Override
        public void onADDismissed() {
            // Fires when the ad closes, either by skip or by its own timer, and continues the
            // normal routing.
            Log.i("AD_DEMO", "SplashADDismissed");
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            nextStep(Authorization);
        }

        @Override
        public void onNoAD(AdError adError) {
            // The failure is reported with the platform, the "kaiping" slot label, the code id and
            // the SDK message before the delayed routing below.
            UserManager.adErrorCallback("" + flashBean.getPlatform(), "kaiping", flashBean.getCodeId(), adError.getErrorMsg(), new ResponseResultListener<Object>() {
                @Override
                public void success(Object returnMsg, String message, String resCode) {

                }
                @Override

                public void fialed(String resCode, String message, Object returnMsg) {

                }
            });
            String str = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                    adError.getErrorCode(), adError.getErrorMsg());
            Log.i("AD_DEMO", str);

            long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
            // Example: if the failure arrives 500 ms after the fetch, the wait is 2000 - 500 =
            // 1500 ms; after 2500 ms it is 0. The runnable is posted to the main-thread handler,
            // which onDestroy clears.
            long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//无广告时至少停留minSplashTimeWhenNoAD毫秒再跳转
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                    nextStep(Authorization);
                }
            }, shouldDelayMills);
        }

        @Override
        public void onADPresent() {
            Log.i("AD_DEMO", "SplashADPresent");
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // The ad container and skip label stay hidden until an ad has actually loaded.
            splash_container_par.setVisibility(View.VISIBLE);
            skip_view.setVisibility(View.VISIBLE);
            Log.i("AD_DEMO", "SplashADFetch" + " expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video player, drops any delayed routing posted after a SplashAD failure,
        // and stops the countdown so none of them acts on a destroyed screen.
        player.release();
        handler.removeCallbacksAndMessages(null);
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        // Coming back after onStop, for example from an ad landing page, skips the splash and
        // routes on at once.
        if (mForceGoMain) {
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            nextStep(Authorization);
        }
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after the screen leaves view; onResume reads it.
        mForceGoMain = true;
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first and the activity only handles it when the
        // player does not.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void loadSplashAd() {
        AdSlot adSlot;

        // The template branch requests a fixed 1080 x 1720 image and template view size.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(flashBean.getCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1720)
                    .setExpressViewAcceptedSize(1080, 1720)
                    .build();
        } else {
            // With is_size 1 the ad is asked to fill the screen width, and its height is the
            // screen height minus 160, passed through dp2Pix. Otherwise no size is given to the
            // SDK.
            if (flashBean.getIs_size()==1){
            float expressViewHeight = UIUtils.getHeight(this);
            float expressViewWidth = Tool.getDisplayMetrics(getActivity()).x;
            float adHeight = TestLogin.dp2Pix(getActivity(), expressViewHeight - 160); //获取广告高度

            adSlot = new AdSlot.Builder()
                    .setCodeId(flashBean.getCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize((int) expressViewWidth, (int) adHeight)
                    .build();
            }else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(flashBean.getCodeId())
                        .setSupportDeepLink(true)
                        .build();
            }
        }
        // AD_TIME_OUT, 3000 ms, is the load timeout; if it passes, onTimeout routes on without an
        // ad.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // The load error is reported to the server with the same fields as the SplashAD
                // failure, then the flow continues at once with no minimum wait.
                UserManager.adErrorCallback("" + flashBean.getPlatform(), "kaiping", flashBean.getCodeId(), message, new ResponseResultListener<Object>() {
                    @Override
                    public void success(Object returnMsg, String message, String resCode) {

                    }

                    @Override
                    public void fialed(String resCode, String message, Object returnMsg) {

                    }
                });
                Log.d("hahaha", String.valueOf(message));
                String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                nextStep(Authorization);
            }

            // A timed-out load goes straight to the next screen.
            @MainThread
            @Override
            public void onTimeout() {
                Log.d("hahaha", "加载超时");
                String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                nextStep(Authorization);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("hahaha", "开屏广告请求成功");
                // A null ad returns without routing.
                if (ad == null) {
                    return;
                }
                splash_container_par.setVisibility(View.VISIBLE);
                //获取SplashView
                View view = ad.getSplashView();
                // The splash view is attached only while the screen is still alive. A missing view
                // or container, or a finishing screen, skips the ad.
                if (view != null && splashContainer != null && !FlashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);

                } else {
                    String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                    nextStep(Authorization);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Show and click events are reported with the FlashBean callback id; skip and
                    // time-over both continue the normal routing.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("hahaha", "onAdClicked");
                        UserManager.adCallback("" + flashBean.getCallbackId(), "click", new ResponseResultListener<Object>() {
                            @Override
                            public void success(Object returnMsg, String message, String resCode) {

                            }

                            @Override
                            public void fialed(String resCode, String message, Object returnMsg) {
                            }

                        });
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("hahaha", "onAdShow");
                        UserManager.adCallback("" + flashBean.getCallbackId(), "show", new ResponseResultListener<Object>() {
                            @Override
                            public void success(Object returnMsg, String message, String resCode) {

                            }

                            @Override
                            public void fialed(String resCode, String message, Object returnMsg) {

                            }
                        });
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("hahaha", "onAdSkip");
                        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                        nextStep(Authorization);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("hahaha", "onAdTimeOver");
                        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                        nextStep(Authorization);
                    }
                });
                //只有交互类型为4的广告设置下载监听
                if (ad.getInteractionType() != 4) {
                    // Only interaction type 4 gets a download listener.
                    return;
                }
                // Every callback here is empty except onDownloadActive, which only sets hasShow
                // the first time a download is active.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    boolean hasShow = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShow) {
                            hasShow = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        }, AD_TIME_OUT);
    }


}
