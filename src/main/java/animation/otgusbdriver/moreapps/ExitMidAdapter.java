/*
 * Reuses ExitAdapter's binding unchanged and only swaps the cell layout, so item_exit_mid must
 * hold the same item_name and item_logo views.
 */
package animation.otgusbdriver.moreapps;

import android.content.Context;

import animation.otgusbdriver.R;

import java.util.ArrayList;

/**
 * Grid of the exit dialog: the same items as the exit screen, in the dialog's smaller layout.
 */
public class ExitMidAdapter extends ExitAdapter {
    public ExitMidAdapter(Context context, ArrayList<MoreHolder> apps) {
        super(context, apps, R.layout.item_exit_mid);
    }
}
