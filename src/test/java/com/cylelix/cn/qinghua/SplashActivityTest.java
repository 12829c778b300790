/*
 * Drives SplashActivity through its first-launch agreement dialog on a paused main looper. Its two
 * underlined links open WebActivity on bundled pages, and declining ends the process. Accepting
 * stores isFirst as false in the mota preferences, then after a wait that also needs
 * App.miSplashEnd opens GameActivity with needLogin set. Time moves only when idle advances the
 * looper, so each test decides how long the delayed steps get.
 */
package com.cylelix.cn.qinghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.itwonder.wuziqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the first 200 ms of posted work run, after which the tests expect the dialog to be
        // up.
        idle(200);
        return splash;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static TextView view(int id) {
        return dialog().findViewById(id);
    }

    private static ClickableSpan link(String marker) {
        Spanned text = (Spanned) view(R.id.diy_dialog_msg).getText();
        int start = text.toString().indexOf(marker);
        // Both checks cover the marker's whole range: exactly one underline there, and its click
        // handler is the first ClickableSpan.
        assertEquals(1, text.getSpans(start, start + marker.length(), UnderlineSpan.class).length);
        return text.getSpans(start, start + marker.length(), ClickableSpan.class)[0];
    }

    @Test
    public void firstLaunchShowsAgreementWhoseLinksOpenTheirPages() {
        SplashActivity splash = launch();
        assertTrue(dialog().isShowing());
        String[][] pages = {{"服务协议", "fuwu.html"}, {"隐私政策", "yinsizc_wuziqi.html"}};
        for (String[] page : pages) {
            // The span's onClick is called directly with the message view, in place of a real tap.
            link("《" + page[0] + "》").onClick(view(R.id.diy_dialog_msg));
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(page[0], ((TextView) web.findViewById(R.id.title)).getText().toString());
            // Each page must come from the app's assets, titled with the link text without its
            // brackets.
            assertEquals("file:///android_asset/" + page[1],
                    shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            web.findViewById(R.id.about_backImage).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void declineFinishesAndKillsTheProcess() {
        SplashActivity splash = launch();
        view(R.id.diy_dialog_cancle).performClick();
        assertTrue(splash.isFinishing());
        // Declining must both finish the activity and kill the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void acceptOpensGameAndLaterLaunchesSkipTheDialog() {
        SplashActivity splash = launch();
        view(R.id.diy_dialog_ok).performClick();
        assertFalse(splash.getSharedPreferences("mota", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        // 2.1 s covers the wait after accepting.
        idle(2100);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("needLogin", false));
        assertTrue(splash.isFinishing());

        // Reset so the null check proves the second launch showed no dialog, the stored isFirst
        // having skipped it.
        ShadowDialog.reset();
        SplashActivity again = launch();
        assertNull(dialog());
        idle(2100);
        assertEquals(GameActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitOpensNoGame() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(200);
        view(R.id.diy_dialog_ok).performClick();
        splash.get().onBackPressed();
        // The activity is torn down before the wait runs out, and no start may follow.
        splash.pause().stop().destroy();
        idle(2100);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashWaitsUntilMiSplashEnd() {
        SplashActivity splash = launch();
        // Cleared after launch but before accepting, so only the wait is held back. Five seconds
        // with the flag off starts nothing, and the game opens within 2.2 s of setting it again.
        App.miSplashEnd = false;
        view(R.id.diy_dialog_ok).performClick();
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        App.miSplashEnd = true;
        idle(2200);
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
