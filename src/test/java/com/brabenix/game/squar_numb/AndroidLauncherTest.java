/*
 * Checks what AndroidLauncher shows at start and how showAds drives the banner. Each test builds
 * its own GameHost, which starts the activity and renders one frame, so the layout, the welcome
 * dialog and the first deal already exist when the assertions run.
 */
package com.brabenix.game.squar_numb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsGameBehindWelcomeDialogWithBannerHidden() {
        GameHost host = new GameHost();
        // The content view's first child is the launcher's layout, and these checks fix its order:
        // the game view at index 0 and the banner at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) host.launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(host.graphics.getView(), layout.getChildAt(0));
        assertSame(host.launcher.adView, layout.getChildAt(1));
        assertEquals(View.GONE, host.launcher.adView.getVisibility());

        // The pattern must match the dialog's spacing exactly, so any change to the welcome
        // wording or its blank lines fails this test. Group 1 captures the goal's digits.
        Matcher welcome = Pattern.compile("Welcome! \n\n Add numbers to get: (\\d+), in 7 steps").matcher(host.dialogText());
        assertTrue(host.dialogText(), welcome.find());
        int goal = Integer.parseInt(welcome.group(1));
        assertTrue(goal >= 20 && goal <= 29);
        // The goal printed in the dialog must be the one Calcul holds, not just a number in the 20
        // to 29 range.
        assertEquals(goal, Calcul.getInstance().getGoal());
        assertEquals(1, GameManager.getInstance().getCurrentLevel());
        assertEquals(7, GameManager.getInstance().getStepsAllowed());
    }

    @Test
    public void showAdsShowsAndHidesTheBannerOnTheUiThread() {
        GameHost host = new GameHost();
        host.launcher.showAds(true);
        // Visibility is checked only after the main looper runs its queued tasks, because the test
        // expects showAds to apply the change on the UI thread.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.launcher.adView.getVisibility());
        host.launcher.showAds(false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, host.launcher.adView.getVisibility());
    }
}
