/*
 * Tests the driver screen: the device-name label, the ADB checkbox that follows the setting across
 * pause and resume, the developer-options and help buttons, and the microphone. The microphone's
 * behaviour follows Settings' cached speak mode. That test first builds StartActivity so the cache
 * is loaded, checks hold mode with raw touch events, then switches to tap mode in the Settings
 * screen and checks it with clicks.
 */
package animation.otgusbdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void driverScreenShowsDeviceMirrorsAdbAndOpensDeveloperOptions() {
        // Written before MainActivity is built, because the checkbox takes its first state from
        // this setting.
        setAdb(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CheckBox adb = main.findViewById(R.id.checkbox);

        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, ((TextView) main.findViewById(R.id.lltxt1)).getText().toString());
        assertTrue(adb.isChecked());
        setAdb(0);
        // After the setting changes, a pause and resume must leave the box unchecked.
        controller.pause().resume();
        assertFalse(adb.isChecked());

        main.findViewById(R.id.linear).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.help).performClick();
        assertEquals("Tap on Mobile Button to Connect USB Driver", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.Back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void microphoneHoldsByDefaultAndTogglesAfterTapModeIsSet() {
        // Building StartActivity runs Settings.buildCache, which reads the stored mode, 0 by
        // default, into the static cache.
        Robolectric.buildActivity(StartActivity.class).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ImageView microphone = main.findViewById(R.id.microphone_image);

        // In hold mode the image shows connect only while the button is pressed; both release and
        // cancel bring back mic_nornal.
        touch(microphone, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.connect, image(microphone));
        touch(microphone, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.mic_nornal, image(microphone));
        touch(microphone, MotionEvent.ACTION_DOWN);
        touch(microphone, MotionEvent.ACTION_CANCEL);
        assertEquals(R.drawable.mic_nornal, image(microphone));

        main.findViewById(R.id.settingBtn).performClick();
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.speak_mode_hold)).isChecked());
        // Clicking the tap button stores mode 1 and refreshes the cache at once through the
        // group's listener.
        settings.findViewById(R.id.speak_mode_tap).performClick();
        settings.finish();
        // Cycles MainActivity through pause and resume, as returning from the Settings screen
        // would.
        controller.pause().resume();

        // In tap mode each click toggles between connect and mic_nornal.
        microphone.performClick();
        assertEquals(R.drawable.connect, image(microphone));
        microphone.performClick();
        assertEquals(R.drawable.mic_nornal, image(microphone));
    }

    // A device reads Secure's ADB_ENABLED from Global; Robolectric keeps Secure apart, so the test
    // writes where the app reads.
    private static void setAdb(int value) {
        android.provider.Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, value);
    }

    private static void touch(ImageView view, int action) {
        // The event is at point 0,0 with no meta state, and its down time and event time are the
        // same instant.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private static int image(ImageView view) {
        // Identifies the image by the resource id Robolectric recorded when the drawable was
        // created.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
