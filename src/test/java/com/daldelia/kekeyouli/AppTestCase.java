/*
 * Robolectric base for the app's tests: before each test it starts an ApiServer on a free port,
 * publishes that server's base URL under UserManager.BASE_URL_PROPERTY, and clears
 * SecurePreferences so every test begins with no stored token. After each test it stops the
 * server. Answers from the server arrive off the main thread, so waitFor keeps idling the main
 * looper and polling a condition, while advance moves the paused looper clock for timers. The
 * remaining helpers build on these two to launch screens, click views, read toasts and started
 * intents, and log in.
 */
package com.daldelia.kekeyouli;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh API stand-in on 127.0.0.1 and a logged-out app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A new server per test, so settings made on it, such as setFlash, do not carry into the next
     * test.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the port it chose.
        server = ApiServer.start(0);
        System.setProperty(UserManager.BASE_URL_PROPERTY, server.baseUrl());
        // Clearing the stored preferences removes any Authorization token left by an earlier test.
        SecurePreferences.getInstance().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers come from the network thread).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall-clock time. Each round idles the looper, checks the
        // condition and then sleeps 10 ms, so the condition is checked at most about 1000 times.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs only tasks that are already due and does not move the clock, so waiting
            // here never fires a countdown early.
            shadowOf(Looper.getMainLooper()).idle();
            // A null result from the condition counts as not met.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due. For example,
     * advance(1000) runs a one-second countdown tick once.
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for the activity to start another screen of the app, and returns that intent.
     */
    protected static Intent waitForNext(Activity activity) throws Exception {
        // A one-element array lets the lambda hand the intent it saw back to this method.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns. An intent with no component is
        // therefore dropped, and polling goes on until an intent that names a screen appears.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    protected static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so its
        // views can be found and clicked right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Logs in through the password API and stores the token, as the login screens do.
     */
    protected static void logIn(String mobile, String password) throws Exception {
        // The success callback stores the answer and the fialed callback fails the test. The wait
        // below therefore ends only on success, or when the 10 s deadline passes.
        LoginPasRespond[] answer = new LoginPasRespond[1];
        UserManager.getLoginPas(mobile, password, new ResponseResultListener<LoginPasRespond>() {
            @Override
            public void success(LoginPasRespond returnMsg, String message, String code) {
                answer[0] = returnMsg;
            }

            @Override
            public void fialed(String code, String message, LoginPasRespond returnMsg) {
                fail(message);
            }
        });
        waitFor(() -> answer[0] != null);
        // getToken is only reached after waitFor has seen a non-null answer.
        SecurePreferences.getInstance().edit().putString("Authorization", answer[0].getToken()).commit();
    }
}
