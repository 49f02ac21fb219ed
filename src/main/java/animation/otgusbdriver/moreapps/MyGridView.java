/*
 * A GridView with only the XML-inflation constructor, so it can be declared in layouts but not
 * created in code.
 */
package animation.otgusbdriver.moreapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The exit screen's grid of apps.
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
