// Stand-in for the design support library's AppBarLayout (not in this build): the served SmartRefreshLayout
// 2.x checks whether its content sits in a CoordinatorLayout with an AppBarLayout. No screen here has one,
// so this class is never made; it only lets that check load.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return getHeight();
    }
}
