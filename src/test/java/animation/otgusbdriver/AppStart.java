/*
 * Drives the same flow as CloseActivityTest but prints instead of asserting, and borrows that
 * class's idleUntil and drawUntilIconsShow helpers to wait for Ion. The server's address replaces
 * Apis.Host before any activity starts, because the exit screen reads it when it fetches. The
 * server is stopped in finally, so its port is released even when a step throws.
 */
package animation.otgusbdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import animation.otgusbdriver.moreapps.Apis;

import moreappsserver.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host, Robolectric: `mvn -q test -Dtest=AppStart`. It starts the more-apps
 * stand-in server, launches StartActivity and prints what its screen shows, then presses back and
 * prints the apps that the exit screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer();
        Apis.Host = server.host();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("Start screen: " + texts(start.getWindow().getDecorView()));

            start.onBackPressed();
            // Under Robolectric, onBackPressed only records the intent, so the exit screen is
            // built from it by hand.
            Intent next = shadowOf(start).getNextStartedActivity();
            Activity close = Robolectric.buildActivity(CloseActivity.class, next).setup().get();
            GridView grid = close.findViewById(R.id.gvexit);
            // The grid gets an adapter only after the fetch has answered on the main looper.
            CloseActivityTest.idleUntil(() -> grid.getAdapter() != null);
            CloseActivityTest.drawUntilIconsShow(close);
            System.out.println("Exit screen, apps from " + Apis.Host + ":");
            // Child i is paired with apps_list index i; this holds while the grid sits at its top,
            // where child 0 shows item 0.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                Drawable icon = ((ImageView) item.findViewById(R.id.item_logo)).getDrawable();
                System.out.println("  " + texts(item) + " icon " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight()
                        + " from " + Apis.apps_list.get(i).getLogo() + ", opens " + Apis.apps_list.get(i).getUrl());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Collects the text of every TextView under view, depth first and each in brackets; for
     * example, a layout with labels A then B gives "[A][B]". A view that is neither text nor a
     * group gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
