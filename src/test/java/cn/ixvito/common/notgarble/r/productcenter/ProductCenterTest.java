/*
 * Exercises the product center: the module screen with its category strip and paged product grid,
 * search results, and the product detail with its message section, all through the ProductScreens
 * helpers against the server TestEnv starts. Tests tap views, wait with TestEnv.waitFor for
 * replies, and take each started intent from the activity's shadow to open the next screen by
 * hand. Product positions name fixed fixture products, so detail(0), detail(1), detail(2) and
 * detail(5) each stand for a message count or missing-details case checked below.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.detail;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.grid;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.module;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.name;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.open;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.pull;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Product center on the stand-in server's module m1 (categories m1c1 with 13 products, m1c2, m1c3). */
@RunWith(RobolectricTestRunner.class)
public class ProductCenterTest {

    @BeforeClass
    public static void server() {
        TestEnv.start();
    }

    /**
     * Types key into the search box, taps the search icon and opens the result screen from the
     * intent that started; callers must still wait for the results to load.
     */
    private static ProductCenterSearchResultActivity search(ProductCenterModuleWadgetActivity a, String key) {
        ((EditText) a.findViewById(R.id.productseach_ET)).setText(key);
        a.findViewById(R.id.productseach_IV).performClick();
        return open(ProductCenterSearchResultActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void moduleShowsCategoriesProductsSearchAndDetail() {
        ProductCenterModuleWadgetActivity a = module();
        LinearLayout categories = (LinearLayout) a.findViewById(R.id.productcenter_categories);
        // Three category children, one per category of m1.
        assertEquals(3, categories.getChildCount());
        assertEquals("SUV", ((TextView) categories.getChildAt(1)).getText().toString());
        // The first page holds 10 of the 13 products in m1c1; the other 3 come only with a pull
        // up.
        assertEquals(10, grid(a).getAdapter().getCount());
        assertEquals("轿车 A01", name(a, 0));

        // Tapping the second category replaces the grid contents, so the test waits for its 2
        // products.
        categories.getChildAt(1).performClick();
        TestEnv.waitFor(() -> grid(a).getAdapter().getCount() == 2);
        assertEquals("越野 SUV X5", name(a, 0));
        grid(a).performItemClick(null, 0, 0);
        Intent chosen = shadowOf(a).getNextStartedActivity();
        // EXTRA_ID carries the category id m1c2, not a product id.
        assertEquals("m1c2", chosen.getStringExtra(ProductCenterModuleWadgetActivity.EXTRA_ID));
        ProductCenterDetailActivity d = open(ProductCenterDetailActivity.class, chosen);
        assertEquals("越野 SUV X5", text(d, R.id.tv_productcenter_detailtitle));
        // This product has 2 material rows on its detail.
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.ll_productcenter_material)).getChildCount());

        ProductCenterSearchResultActivity s = search(a, "x3");
        TestEnv.waitFor(() -> grid(s).getAdapter().getCount() == 1);
        assertEquals("城市 SUV X3", name(s, 0));
        grid(s).performItemClick(null, 0, 0);
        Intent next = shadowOf(s).getNextStartedActivity();
        // A search result hands the whole ProductList to the next screen under ItemProductData.
        assertEquals("城市 SUV X3", ((ProductList) next.getSerializableExtra("ItemProductData")).name);

        // Calls onSuccess directly with request code 501 and a reply lacking a product list; the
        // screen must show its no-data layout, after which a grid tap starts nothing.
        s.onSuccess("{\"code\":\"200\"}", 501); // a reply without a product list
        assertEquals(View.VISIBLE, s.findViewById(R.id.productcenter_nodatalayout).getVisibility());
        grid(s).performItemClick(null, 0, 0);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void categoryWithoutProductsEmptiesTheGrid() {
        ProductCenterModuleWadgetActivity a = module("m6");
        ((LinearLayout) a.findViewById(R.id.productcenter_categories)).getChildAt(1).performClick();
        // The grid empties to 0 rather than keeping the previous category's items.
        TestEnv.waitFor(() -> grid(a).getAdapter().getCount() == 0);
    }

    @Test
    public void detailWithSeveralMessagesShowsTwoNewestAndViewAllOpensList() {
        // Product 0 has 3 messages; the detail shows the two newest and hides the second reply
        // layout.
        ProductCenterDetailActivity d = detail(0);
        assertEquals("(3条)", text(d, R.id.tv_productcenter_detailmsgcount));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_productcenter_productdetailsmsg2).getVisibility());
        assertEquals("有现车吗？", text(d, R.id.tv_productcenter_detailleavemsgquestion1));
        assertEquals("能试驾吗？", text(d, R.id.tv_productcenter_detailleavemsgquestion2));
        assertEquals(View.GONE, d.findViewById(R.id.v_productcenter_reply_layout2).getVisibility());

        d.findViewById(R.id.rl_productcenter_watchmsglist).performClick();
        // The list screen is started only after a request returns, so peek waits without taking
        // the intent from the queue.
        TestEnv.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        ProductCenterMsgListActivity list = open(ProductCenterMsgListActivity.class, shadowOf(d).getNextStartedActivity());
        assertEquals("共 3 条留言", text(list, R.id.productcenter_msgcount));
        // the count line, then the two messages the detail holds
        assertEquals(1 + 2, ((LinearLayout) list.findViewById(R.id.productcenter_msgrows)).getChildCount());
    }

    @Test
    public void detailWithOneMessageShowsOneRow() {
        ProductCenterDetailActivity d = detail(1);
        assertEquals("(1条)", text(d, R.id.tv_productcenter_detailmsgcount));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_productcenter_productdetailsmsg1).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.ll_productcenter_productdetailsmsg2).getVisibility());
        assertEquals("有几种颜色？", text(d, R.id.tv_productcenter_detailleavemsgquestion1));
    }

    @Test
    public void detailWithNoMessagesHidesThemAndViewAllToasts() {
        ProductCenterDetailActivity d = detail(5);
        assertEquals("(0条)", text(d, R.id.tv_productcenter_detailmsgcount));
        // With no messages the container collapses to height 0 instead of changing visibility.
        assertEquals(0, d.findViewById(R.id.ll_productcenter_container).getLayoutParams().height);
        d.findViewById(R.id.rl_productcenter_watchmsglist).performClick();
        String none = d.getString(R.string.productdoesnotness);
        // The toast follows a request, so the test waits for its text.
        TestEnv.waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void detailsMissingToastsCannotScan() {
        ProductCenterDetailActivity d = detail(2);
        // Product 2 has no details, so entering them toasts cannotscan and starts nothing.
        d.findViewById(R.id.rl_productcenter_enterintodetail).performClick();
        assertEquals(d.getString(R.string.cannotscan), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void searchWithoutResultsShowsNoDataAndEmptyBoxAsksForName() {
        ProductCenterSearchResultActivity s = search(module(), "不存在的产品");
        TestEnv.waitFor(() -> s.findViewById(R.id.productcenter_nodatalayout).getVisibility() == View.VISIBLE);
        // With no results the grid is GONE while the no-data layout shows.
        assertEquals(View.GONE, s.findViewById(R.id.pullrefreshgridview).getVisibility());
        ((EditText) s.findViewById(R.id.productseach_ET)).setText("");
        s.findViewById(R.id.productseach_IV).performClick();
        // An empty search box toasts a request for a product name instead of searching.
        assertEquals(s.getString(R.string.plece_input_product_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullUpLoadsTheNextPageFromTheShownCount() {
        ProductCenterModuleWadgetActivity a = module();
        GridView grid = grid(a);
        // Scrolls to the last of the 10 shown items and lets it settle, so the upward pull asks
        // for more items.
        grid.setSelection(9);
        TestEnv.idle();
        pull(a, -1);
        TestEnv.waitFor(() -> grid.getAdapter().getCount() == 13);
        // The new page is appended after the 10 shown: positions 9 and 10 hold A10 and A11, so the
        // next request starts at the shown count.
        assertEquals("轿车 A10", name(a, 9));
        assertEquals("轿车 A11", name(a, 10));
    }
}
