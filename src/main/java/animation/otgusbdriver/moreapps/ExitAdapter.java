/*
 * Binds MoreHolder items to grid cells. A cell is inflated from the adapter's layout only when the
 * grid offers no view to reuse. Each call then refills the cell with the item's name and starts an
 * Ion load of its logo URL into the image. The list is kept by reference rather than copied, so
 * the adapter reads whatever the caller's list holds at each call.
 */
package animation.otgusbdriver.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import animation.otgusbdriver.R;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * Grid of the exit screen: each app's icon, loaded from its logo URL, and its name.
 */
public class ExitAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MoreHolder> apps;
    /**
     * Layout used for every new cell; it must contain the item_name and item_logo views.
     */
    private final int itemLayout;

    public ExitAdapter(Context context, ArrayList<MoreHolder> apps) {
        this(context, apps, R.layout.item_exit);
    }

    /**
     * Package-private so that subclasses in this package, such as ExitMidAdapter, can pick their
     * own cell layout.
     */
    ExitAdapter(Context context, ArrayList<MoreHolder> apps, int itemLayout) {
        this.context = context;
        this.apps = apps;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent gives the layout its params, but false leaves attaching the view to
            // the grid.
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        MoreHolder app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(app.getName());
        // Ion fetches in the background and sets the image when the fetch is done.
        Ion.with((ImageView) convertView.findViewById(R.id.item_logo)).load(app.getLogo());
        return convertView;
    }
}
