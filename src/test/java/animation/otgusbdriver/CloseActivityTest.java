/*
 * Exercises the exit screen and its dialogs against a fresh local more-apps server for each test,
 * with Apis pointed at it before any activity is built. Ion delivers results through the main
 * looper, which Robolectric runs only when told to. The tests therefore poll with idleUntil and
 * force a draw with drawUntilIconsShow before checking icons. Each test starts from exitScreen(),
 * which waits for the grid's adapter; when the fetch fails, that wait just times out.
 */
package animation.otgusbdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import animation.otgusbdriver.moreapps.Apis;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import moreappsserver.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    /**
     * A new server per test, so each test's requests go to their own port.
     */
    private MoreAppsServer server;

    @Before
    public void startServer() throws Exception {
        server = new MoreAppsServer();
        Apis.Host = server.host();
        // Reset each time because one test sets GLOB_ID to "404", and the static value would
        // otherwise carry into later tests.
        Apis.GLOB_ID = "1";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Ion answers on the main looper: idles it until the condition holds, for ten seconds at most. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, then checks the condition, then sleeps 20 ms. On timeout it
        // returns false rather than throwing, leaving the caller to assert.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays the grid out and draws the window, as the screen does; Ion fetches an icon when its view
     * is drawn, and then gives the drawable it showed at once the icon's size. True when every
     * item's icon has come.
     */
    static boolean drawUntilIconsShow(Activity close) throws InterruptedException {
        GridView grid = close.findViewById(R.id.gvexit);
        // Runs 100 ms of looper time first so that layout passes already posted finish before the
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The 320x480 bitmap only gives draw() a target; its pixels are never read.
        close.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        return idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // An intrinsic width of 0 or less counts as an icon that has not arrived yet.
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.item_logo)).getDrawable().getIntrinsicWidth() <= 0) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * The result of the wait is ignored. A failed fetch therefore returns a screen with no
     * adapter, which the unknown-account test relies on.
     */
    private static CloseActivity exitScreen() throws InterruptedException {
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class).setup().get();
        GridView grid = close.findViewById(R.id.gvexit);
        idleUntil(() -> grid.getAdapter() != null);
        return close;
    }

    @Test
    public void exitScreenListsFetchedAppsWithIconsAndOpensTheirLinks() throws Exception {
        CloseActivity close = exitScreen();
        GridView grid = close.findViewById(R.id.gvexit);

        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(drawUntilIconsShow(close));
        View item = grid.getChildAt(0);
        assertEquals(Apis.apps_list.get(0).getName(), ((TextView) item.findViewById(R.id.item_name)).getText().toString());
        // The server sends only the icon's file name, so this checks that the screen builds the
        // logo URL as Apis.Host plus images/ plus that name.
        assertEquals(server.host() + "images/flash_light.png", Apis.apps_list.get(0).getLogo());
        assertEquals("https://apps.example/privacy", Apis.PRIVACY_POLICY);
        assertEquals("https://apps.example/developer", Apis.MORE_APPS);

        // Clicking position 2 must open the third app's url as an ACTION_VIEW intent.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent view = shadowOf(close).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Apis.apps_list.get(2).getUrl(), view.getDataString());
    }

    @Test
    public void unknownAccountLeavesTheGridEmptyAndTheScreenUp() throws Exception {
        // Set before the screen is built; the server answers 404 for an id it does not know, so
        // the fetch fails.
        Apis.GLOB_ID = "404";
        CloseActivity close = exitScreen();

        // On a failed fetch no adapter is set, and the screen stays open.
        assertNull(((GridView) close.findViewById(R.id.gvexit)).getAdapter());
        assertFalse(close.isFinishing());
    }

    @Test
    public void exitDialogOffersFourAppsAndNoGoesBackToStart() throws Exception {
        CloseActivity close = exitScreen();
        close.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView mid = dialog.findViewById(R.id.gvexitmid);

        // The dialog lists four apps from apps_exitmid.
        assertEquals(4, mid.getAdapter().getCount());
        // A null view is enough here, because the expected url is looked up by position 3 alone.
        mid.performItemClick(null, 3, 3);
        assertEquals(Apis.apps_exitmid.get(3).getUrl(), shadowOf(close).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btn_no).performClick();
        Intent start = shadowOf(close).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // Together these flags start StartActivity as the root of a new task, clearing the exit
        // screen and everything under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }

    @Test
    public void rateToastsWithoutStoreAndYesThanksAndRatesWithStore() throws Exception {
        CloseActivity close = exitScreen();
        close.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // With activity checking on, Robolectric throws when no activity matches an intent, as on
        // a device with no store app, so rating falls back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.btn_rate).performClick();
        // The leading space is part of the expected toast text.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(close).getNextStartedActivity());
        // Switched off again so that the market intent below is recorded instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        dialog.findViewById(R.id.btn_yes).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("For using OTG USB Driver", ((TextView) thanks.findViewById(R.id.exit_msg)).getText().toString());
        thanks.findViewById(R.id.rate).performClick();
        // The thanks dialog's rate button opens the store page for this package.
        assertEquals("market://details?id=animation.otgusbdriver", shadowOf(close).getNextStartedActivity().getDataString());
        assertNotNull(thanks.findViewById(R.id.exit_dialog));
    }
}
