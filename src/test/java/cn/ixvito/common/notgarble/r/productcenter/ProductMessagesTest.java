/*
 * Tests leaving a message on a product, which needs a signed-in user and text, and checks a posted
 * message is returned to the detail, stored, and shown first. Further tests cover the consult and
 * call buttons, the rich-text details page with its image viewer, and pull-down reloading the
 * chosen category. The signed-in user lives on the ServiceApplication singleton, so each test sets
 * it before acting.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.detail;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.grid;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.module;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.open;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.pull;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.tap;
import static cn.ixvito.common.notgarble.r.productcenter.ProductScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.TestEnv;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Leave message (posts only to p109), consult, call, rich text, reloading the chosen category. */
@RunWith(RobolectricTestRunner.class)
public class ProductMessagesTest {

    @BeforeClass
    public static void server() {
        TestEnv.start();
    }

    private static void user(String name) {
        // Sets the signed-in user name on the application; null signs out.
        ServiceApplication.getInstance().setUserName(name);
    }

    private static void submit(ProductLeaveMsgActivity m, String content) {
        ((EditText) m.findViewById(R.id.et_productcenter_leavemsgcontent)).setText(content);
        m.findViewById(R.id.bt_productcenter_leavemsgsubmit).performClick();
    }

    /**
     * Opens the leave-message screen, submits content and waits until it finishes, which a
     * successful post does.
     */
    private static ProductLeaveMsgActivity post(Intent intent, String content) {
        ProductLeaveMsgActivity m = open(ProductLeaveMsgActivity.class, intent);
        submit(m, content);
        TestEnv.waitFor(m::isFinishing);
        return m;
    }

    @Test
    public void leaveMessageNeedsSignInAndText() {
        user(null);
        ProductCenterDetailActivity d = detail(7);
        // Signed out, the leave-message tile opens LoginActivity instead.
        String login = tap(d, R.id.ll_productcenter_leavemsg).getComponent().getClassName();
        assertEquals(LoginActivity.class.getName(), login);

        user("demo");
        Intent intent = tap(d, R.id.ll_productcenter_leavemsg);
        // Product 7 is p108.
        assertEquals("p108", intent.getStringExtra("Productuuid"));
        ProductLeaveMsgActivity m = open(ProductLeaveMsgActivity.class, intent);
        submit(m, "");
        assertEquals(m.getString(R.string.input_content_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        // Signing out after the screen opened is checked again on submit, and the screen stays
        // open.
        user(null);
        submit(m, "未登录");
        assertEquals("请先登陆！", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
    }

    @Test
    public void postedMessageIsStoredReturnedAndShownFirst() {
        user("demo");
        // This module screen was loaded before the post, so its ProductList for p109 holds no
        // messages.
        ProductCenterModuleWadgetActivity before = module(); // lists p109 with no messages yet
        ProductCenterDetailActivity d = detail(8);
        Intent intent = tap(d, R.id.ll_productcenter_leavemsg);
        ProductLeaveMsgActivity m = post(intent, "留言一");
        // A successful post finishes with result code 800 and the new message under MSGBEAN.
        assertEquals(800, shadowOf(m).getResultCode());
        Object sent = shadowOf(m).getResultIntent().getSerializableExtra(ProductLeaveMsgActivity.MSGBEAN);
        assertEquals("留言一", ((MessageLeaveList) sent).content);
        // The result is delivered by hand, since the detail only sees it through receiveResult.
        shadowOf(d).receiveResult(intent, 800, shadowOf(m).getResultIntent());
        TestEnv.waitFor(() -> "(1条)".equals(text(d, R.id.tv_productcenter_detailmsgcount)));
        assertEquals("留言一", text(d, R.id.tv_productcenter_detailleavemsgquestion1));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.ll_productcenter_productdetailsmsg2).getVisibility());

        // stored: the count request (1222) of a detail opened from the older list brings it
        grid(before).performItemClick(null, 8, 8);
        // Opening p109 from the older list must still show the stored message, so it comes from
        // the server, not the list data.
        ProductCenterDetailActivity s = open(ProductCenterDetailActivity.class, shadowOf(before).getNextStartedActivity());
        TestEnv.waitFor(() -> "(1条)".equals(text(s, R.id.tv_productcenter_detailmsgcount)));
        assertEquals("留言一", text(s, R.id.tv_productcenter_detailleavemsgquestion1));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_productcenter_container).getVisibility());

        Intent again = tap(d, R.id.ll_productcenter_leavemsg);
        // A second post must land first: question 1 shows it and question 2 the older one.
        shadowOf(d).receiveResult(again, 800, shadowOf(post(again, "留言二")).getResultIntent());
        TestEnv.waitFor(() -> "(2条)".equals(text(d, R.id.tv_productcenter_detailmsgcount)));
        assertEquals("留言二", text(d, R.id.tv_productcenter_detailleavemsgquestion1));
        assertEquals("留言一", text(d, R.id.tv_productcenter_detailleavemsgquestion2));
    }

    @Test
    public void consultOpensConsultScreenAndCallDials() {
        ProductCenterDetailActivity d = detail(0);
        Intent consult = tap(d, R.id.ll_productcenter_consult);
        assertEquals("p101", consult.getStringExtra("Productuuid"));
        assertEquals("轿车 A01", text(open(ProductCenterConsultActivity.class, consult),
                R.id.productcenter_consult_name));

        Intent dial = tap(d, R.id.ll_productcenter_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // Product 3 is p104; its call tap starts nothing.
        assertNull(tap(detail(3), R.id.ll_productcenter_call)); // p104 has no message section
    }

    @Test
    public void richTextLoadsDetailsAndImageTapOpensLookImage() {
        ProductCenterDetailActivity d = detail(0);
        ProductDetailRichTextActivity r = open(ProductDetailRichTextActivity.class,
                tap(d, R.id.rl_productcenter_enterintodetail));
        // The WebView receives the product details as data, so the loaded text must contain this
        // product's section.
        assertTrue(shadowOf((WebView) r.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data
                .contains("A01 外观与配置"));

        // Calls the JavaScript interface directly, as the page would when image 1 is tapped.
        r.new MyJavaScriptInterface().getImgIndex(1);
        Intent look = shadowOf(r).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        LookImage image = (LookImage) look.getSerializableExtra(BaseRichTextActivity.EXTRA_LOOK_IMAGE);
        assertEquals(1, image.index);
        // The viewer gets the product's richUrls as its image list.
        assertEquals(((ProductList) d.getIntent().getSerializableExtra("ItemProductData")).richUrls, image.images);
    }

    @Test
    public void pullDownReloadsTheChosenCategory() {
        ProductCenterModuleWadgetActivity a = module();
        GridView grid = grid(a);
        ((LinearLayout) a.findViewById(R.id.productcenter_categories)).getChildAt(1).performClick();
        TestEnv.waitFor(() -> grid.getAdapter().getCount() == 2);
        Object shown = grid.getAdapter();
        // Drags down to reload the second category, which stays chosen.
        pull(a, 1);
        grid.performItemClick(null, 0, 0); // the shown item, while the reload is on its way
        assertEquals("越野 SUV X5", ((ProductList) shadowOf(a).getNextStartedActivity().getSerializableExtra("ItemProductData")).name);
        // The reload installs a new adapter, which must still hold the same 2 products.
        TestEnv.waitFor(() -> grid.getAdapter() != shown);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("越野 SUV X5", ((ProductList) grid.getAdapter().getItem(0)).name);
    }
}
