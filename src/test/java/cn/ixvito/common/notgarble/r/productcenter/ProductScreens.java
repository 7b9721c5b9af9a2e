/*
 * Builds product center activities with Robolectric's full setup, reaches the grid inside the
 * pull-to-refresh wrapper, reads titles and product names, and turns taps and drags into started
 * intents or touch events. module and detail wait on TestEnv, so callers get a screen whose grid
 * already has an adapter. tap takes the next started intent from the shadow's queue, so reading
 * again gives a later intent or null.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the product center tests share: module m1, its grid, a product's detail, taps and pulls. */
final class ProductScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ProductScreens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the full lifecycle through to visible, so views can be clicked straight away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static GridView grid(Activity a) {
        // The GridView sits inside the pull-to-refresh wrapper; adapter positions are product
        // positions.
        return ((PullToRefreshGridView) a.findViewById(R.id.pullrefreshgridview)).getRefreshableView();
    }

    static String name(Activity a, int position) {
        // Adapter items are ProductList beans.
        return ((ProductList) grid(a).getAdapter().getItem(position)).name;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ProductCenterModuleWadgetActivity module() {
        return module("m1");
    }

    static ProductCenterModuleWadgetActivity module(String param) {
        // The screen reads its module id from the param of the HomeIcon extra named homeIcon.
        HomeIcon icon = new HomeIcon();
        icon.title = "产品";
        icon.param = param;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCenterModuleWadgetActivity.class);
        ProductCenterModuleWadgetActivity a = open(ProductCenterModuleWadgetActivity.class,
                intent.putExtra("homeIcon", icon));
        // Waits until the grid exists and has an adapter, so the first page has been installed.
        TestEnv.waitFor(() -> a.findViewById(R.id.pullrefreshgridview) != null && grid(a).getAdapter() != null);
        return a;
    }

    /** Taps the first category's product at position and opens the detail it asks for. */
    static ProductCenterDetailActivity detail(int position) {
        ProductCenterModuleWadgetActivity a = module();
        // The position doubles as the item id.
        grid(a).performItemClick(null, position, position);
        ProductCenterDetailActivity d = open(ProductCenterDetailActivity.class, shadowOf(a).getNextStartedActivity());
        // Lets the detail's pending work run before tests read it.
        TestEnv.idle();
        return d;
    }

    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue and gives null when the tap
        // started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Drags the pull-to-refresh grid from its middle by 300 px, down (sign 1) or up (sign -1). */
    static void pull(Activity a, int sign) {
        View pull = a.findViewById(R.id.pullrefreshgridview);
        // Starts from the middle of the wrapper so the drag stays inside it.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the start, moves of 40 and 300 px, then up at 300; all events share time t.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // The action is stored as a float in the table and cast back to its int code.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, y + sign * e[1], 0));
        }
    }
}
