// Stand-in for the design support library's CoordinatorLayout (not in this build): the served
// SmartRefreshLayout 2.x checks whether its content is one. No screen here has one, so this class is
// never made; it only lets that check run.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
