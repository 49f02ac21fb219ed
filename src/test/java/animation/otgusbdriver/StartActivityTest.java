/*
 * Checks the launcher's two routes: the start button opens HomeActivity and back opens
 * CloseActivity.
 */
package animation.otgusbdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startOpensHomeMenuAndBackOpensExitScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), exit.getComponent().getClassName());
        // Back only starts the exit screen; the launcher itself keeps running beneath it.
        assertFalse(start.isFinishing());
    }
}
