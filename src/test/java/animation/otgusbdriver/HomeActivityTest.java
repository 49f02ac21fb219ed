/*
 * Covers the home menu: the driver button, the back button, and the OTG check. The check shows a
 * progress dialog, runs a task and then opens ResultActivity. That screen shows True on green or
 * False on red, depending on whether the package manager reports FEATURE_USB_HOST. The check
 * helper sets that feature before building the activity, polls the main looper until the started
 * intent appears, and builds the result screen from that intent.
 */
package animation.otgusbdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void driverOpensDriverScreenAndBackCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.driver).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.back).performClick();
        // Back finishes the home menu rather than starting another screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void otgCheckShowsTrueOnGreenWithUsbHost() throws Exception {
        ActivityController<ResultActivity> controller = check(true);
        ResultActivity result = controller.get();
        assertEquals("True", ((TextView) result.findViewById(R.id.result_txt_result)).getText().toString());
        // The background is identified by the drawable resource it was created from, which
        // Robolectric's shadow records.
        assertEquals(R.drawable.green_round_background, shadowOf(result.findViewById(R.id.result_rel_result).getBackground()).getCreatedFromResId());

        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());
        // Destroying the result screen must clear both of its static activity references.
        controller.destroy();
        assertNull(ResultActivity.result_activity);
        assertNull(ResultActivity.activity);
    }

    @Test
    public void otgCheckShowsFalseOnRedWithoutUsbHost() throws Exception {
        ResultActivity result = check(false).get();
        assertEquals("False", ((TextView) result.findViewById(R.id.result_txt_result)).getText().toString());
        assertEquals(R.drawable.red_round_background, shadowOf(result.findViewById(R.id.result_rel_result).getBackground()).getCreatedFromResId());
    }

    /** Taps the checker, waits out the task's pause and opens the result screen it starts. */
    private static ActivityController<ResultActivity> check(boolean usbHost) throws InterruptedException {
        // In these tests the feature flag is the only input that decides between True and False.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.checker).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("OTG Support Checking...", ((TextView) progress.findViewById(R.id.dialog_progress_txt_message)).getText().toString());

        Intent next = null;
        // Polls for up to 15 seconds, idling the main looper every 50 ms so that work the task
        // posts there can run. On timeout next stays null and the test fails below.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(home).getNextStartedActivity();
        }
        // The progress dialog must be dismissed by the time the result screen is started.
        assertFalse(progress.isShowing());
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller rather than the activity, so a caller can later drive it to
        // destroy.
        return Robolectric.buildActivity(ResultActivity.class, next).setup();
    }
}
