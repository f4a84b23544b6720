/*
 * Splash screen that waits about 1.5 seconds off the main thread. It then either opens
 * MainActivity_ at once or, if FIRSTLOGIN is not yet set, shows a three-page image guide.
 * onDestroy sets FIRSTLOGIN to true, so the guide stops appearing once this screen has been
 * destroyed. While the guide is shown, a Handler counts down once per second and opens the main
 * screen when the count reaches zero. The isIntent flag is shared by both paths so that the main
 * screen is started at most once.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.login.adapter.GuidePageAdapter;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private GuidePageAdapter guideAdapter;
    private ViewPager vp;
    private List<ImageView> viewList;
    private ViewGroup vg;

    /**
     * Drawable ids for the guide pages. Their order is the page order, and the last index decides
     * where the start button appears.
     */
    private List<Integer> listPic = new ArrayList<>(Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3));
    /**
     * Set just before the main screen is started, either by the countdown or by the returning-user
     * path, so a second start is skipped.
     */
    private boolean isIntent = false;

    @ViewById(R.id.guide_ib_start)
    ImageButton ib_start;

    @ViewById(R.id.imaFlash)
    ImageView imaFlash;

    /**
     * Seconds left on the guide countdown, reduced by one for each message 1.
     */
    private int recLen = 10;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: the first message arrives one second after the pager is set up and
                    // leaves 9. Each later message reschedules itself one second on, so the tenth,
                    // about ten seconds in, brings the count to 0 and opens the main screen.
                    recLen--;
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        if (!isIntent) {
                            isIntent = true;
                            startActivity(new Intent(GuideActivity.this, MainActivity_.class));

                            GuideActivity.this.finish();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @AfterViews
    void initView() {

        // The task's argument and result are not used. It only provides a delay whose completion
        // runs on the main thread.
        FlashAsynTask asynTask = new FlashAsynTask();
        asynTask.execute("");
    }

    class FlashAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // The sleep runs on the background thread, so the splash image stays up without
                // blocking the UI.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A guide the user has already left neither shows its pages nor opens the main screen.
            if (isFinishing()) {
                return;
            }
            // When nothing is stored the default is false, so a fresh install shows the guide. The
            // flag is written in onDestroy.
            if (!SecurePreferences.getInstance().getBoolean("FIRSTLOGIN", false)) {
                initViewPager();
                imaFlash.setVisibility(View.GONE);
            } else {
                if (!isIntent) {
                    isIntent = true;
                    startActivity(new Intent(GuideActivity.this, MainActivity_.class));
                }
                // finish runs even if isIntent was already set, so this path always closes the
                // splash.
                GuideActivity.this.finish();

            }
        }
    }


    private void initViewPager() {
        vp = findViewById(R.id.guide_vp);
        // A limit of 4 is more than the three pages, so every page stays attached once it is
        // built.
        vp.setOffscreenPageLimit(4);


        viewList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // One full-screen page is built per entry in listPic.
        int len = listPic.size();
        for (int i = 0; i < len; i++) {

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);


            // getActivity comes from BaseActivity. DiskCacheStrategy.RESULT stores the transformed
            // image on disk rather than the source.
            Glide.with(this.getActivity())
                    .load(listPic.get(i))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(imageView);
            viewList.add(imageView);
        }

        guideAdapter = new GuidePageAdapter(viewList);
        vp.setAdapter(guideAdapter);
        vp.setOnPageChangeListener(this);

        // The countdown starts only after the guide is shown, so returning users never reach it.
        Message message = handler.obtainMessage(1);

        handler.sendMessageDelayed(message, 1000);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The start button shows only on the last page.
        if (position == listPic.size() - 1) {
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not open the main screen once the guide is gone.
        handler.removeCallbacksAndMessages(null);
        // Written on every destroy, whichever path was taken, so later launches skip the guide.
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();

    }


}
