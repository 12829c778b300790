/*
 * Checks the mode screen under Robolectric. Each button must store its mode and open MainActivity,
 * straight away when both permissions are held or after a granted request. Refusals must show a
 * message and open nothing.
 */
package com.cylelix.cn.qinghua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.itwonder.wuziqi.R;
import com.itwonder.wuziqi.tools.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Order matters, since askFor compares the requested list with assertArrayEquals.
     */
    private static final String[] PERMISSIONS =
            {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Built with the needLogin extra that SplashActivity sends, as in a normal start.
     */
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class,
            new Intent().putExtra("needLogin", true)).setup().get();

    private void assertOpensMain(int type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, Configuration.TYPE);
    }

    /** Clicks a mode with the permissions not held, passing over the system's request screen. */
    private void askFor(int button) {
        game.findViewById(button).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // Drains the activity started for the request, so later checks see only what GameActivity
        // starts itself.
        shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void heldPermissionsOpenTheGameInTheChosenMode() {
        // With both granted up front the request is skipped and the click itself opens the game.
        shadowOf(game.getApplication()).grantPermissions(PERMISSIONS);
        game.findViewById(R.id.game_renjiButton).performClick();
        assertOpensMain(1);
        game.findViewById(R.id.game_shuangrenButton).performClick();
        assertOpensMain(2);
    }

    @Test
    public void askedAndGrantedOpensTheGame() {
        askFor(R.id.game_shuangrenButton);
        game.onRequestPermissionsResult(0, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpensMain(2);
    }

    @Test
    public void refusalsTellTheUserAndOtherRequestsAreIgnored() {
        askFor(R.id.game_renjiButton);
        // Request code 1 is not the one used for this request, so no message may appear.
        game.onRequestPermissionsResult(1, PERMISSIONS, DENIED);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A refusal the system would still explain shows the denied message; with the rationale
        // off, as after a permanent refusal, the never-ask message shows instead.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        game.onRequestPermissionsResult(0, PERMISSIONS, DENIED);
        assertEquals(game.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        game.onRequestPermissionsResult(0, PERMISSIONS, DENIED);
        assertEquals(game.getString(R.string.permission_never_ask), ShadowToast.getTextOfLatestToast());
        // None of the three refusals may start an activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
