package app.util3;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Shape this code reads: the scrolling tab bar; selected is the scroll to the selected tab still
 * posted.
 */
public class HorizontalScrollContainer extends HorizontalScrollView {
    public Runnable selected;

    public HorizontalScrollContainer(Context context) {
        super(context);
    }
}
