/*
 * Robolectric tests of a parent's orders, logged in by setUp for every test. The order list is a
 * two-page ViewPager: page 0 holds course orders opening MyOrderDetailsActivity, and page 1 holds
 * life orders opening OrderDetailsActivity, paged ten at a time. The refund and sign-up tests act
 * in the UI, then confirm the result with direct posts using the login token, polling where the
 * request completes off the main thread. The WeChat result is delivered by launching the pay entry
 * activity with a hand-built intent, and an EventBus subscriber receives what it posts.
 */
package com.zaltetra.kmusicstudies.sales;

import static com.zaltetra.kmusicstudies.sales.SalesSupport.row;
import static com.zaltetra.kmusicstudies.start.StartSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.FillInInformationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.SuccessfulPaymentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.MyOrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderFormActivity;
import com.zaltetra.kmusicstudies.ui.fragment.mine.OrderRigthFragment;
import com.zaltetra.kmusicstudies.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** My orders, their details, refund requests, signing up for a term and paying, the WeChat Pay result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class OrdersTest {

    private SalesSupport app;

    @Before
    public void setUp() throws Exception {
        app = SalesSupport.start();
        app.login(SalesSupport.PARENT);
    }

    @After
    public void tearDown() {
        app.stop();
    }


    @Test
    public void seeMyOrdersAndTheirDetails() {
        OrderFormActivity orders = app.launch(OrderFormActivity.class);
        SalesSupport.assertShows(orders, "订单编号：KM202603150001");
        click(row(orders.getWindow().getDecorView(), "订单编号：KM202603150001"));
        MyOrderDetailsActivity detail = app.follow(MyOrderDetailsActivity.class);
        SalesSupport.assertShows(detail, "海滨湿地研学营 2027春季期");
        SalesSupport.assertShows(detail, "微信支付");
        SalesSupport.assertShows(detail, "￥20");

        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
        StartSupport.settle();
        click(row(orders.getWindow().getDecorView(), "订单编号：LS202604020001"));
        OrderDetailsActivity life = app.follow(OrderDetailsActivity.class);
        SalesSupport.assertShows(life, "我会自己穿衣服");
        SalesSupport.assertShows(life, "￥9.90 X 1");
        SalesSupport.assertShows(life, "王小明");
    }

    @Test
    public void moreLifeOrdersLoadTheNextPage() {
        for (int i = 0; i < 10; i++) {
            // Ten copies of the first life order are added with id and sn removed so they don't
            // carry the original's.
            JsonObject o = app.run.server.store().all("life_orders").get(0).deepCopy();
            o.remove("id");
            o.remove("sn");
            app.run.server.store().insert("life_orders", o);
        }
        OrderFormActivity orders = app.launch(OrderFormActivity.class);
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
        StartSupport.settle();
        View life = null;
        // The life page is found by fragment type. If no OrderRigthFragment exists, life stays
        // null and the next line fails.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            life = f instanceof OrderRigthFragment ? f.getView() : life;
        }
        // The first page holds 10 orders although more exist; the load-more then adds the rest,
        // reaching exactly 11.
        assertEquals(10, ((RecyclerView) life.findViewById(R.id.rcyList)).getAdapter().getItemCount());
        assertTrue(((SmartRefreshLayout) life.findViewById(R.id.srlPage)).autoLoadMore());
        StartSupport.settle();
        assertEquals("the eleventh order, once", 11, ((RecyclerView) life.findViewById(R.id.rcyList)).getAdapter().getItemCount());
    }

    @Test
    public void requestARefundOnceWithAReason() throws Exception {
        OrderFormActivity orders = app.launch(OrderFormActivity.class);
        // An order whose course has started shows no refund button at all.
        assertFalse("its course started", row(orders.getWindow().getDecorView(), "订单编号：KM202601080002")
                .findViewById(R.id.bt_refund).isShown());
        View order = row(orders.getWindow().getDecorView(), "订单编号：KM202603150001");
        click(order.findViewById(R.id.bt_refund));
        Dialog dialog = StartSupport.dialog();
        SalesSupport.assertShows(orders, "¥1980.00");
        // With an empty reason the click sends nothing and the dialog stays. The server's refund
        // info for order 9001 still has state 0.
        click(dialog.findViewById(R.id.bt_ok));
        assertTrue("no reason: nothing sent, the dialog stays", dialog.isShowing());
        String token = app.login(SalesSupport.PARENT);
        assertEquals(0, app.post("my/orderRefundInfo", "api_token", token, "id", "9001").get("state").getAsInt());

        ((EditText) dialog.findViewById(R.id.et_refound_comment)).setText("行程有变");
        click(dialog.findViewById(R.id.bt_ok));
        assertFalse(dialog.isShowing());
        order = row(orders.getWindow().getDecorView(), "订单编号：KM202603150001");
        assertFalse("no second request", order.findViewById(R.id.bt_refund).isShown());
        assertEquals("退款申请处理中，请勿重复提交", app.post("my/orderRefund", "api_token", token,
                "id", "9001", "reason", "again").get("msg").getAsString());

        // The detail of order 9001 now shows the refund as in progress.
        MyOrderDetailsActivity detail = app.launch(MyOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class).putExtra("id", "9001"));
        SalesSupport.assertShows(detail, "申请中");
    }

    /** Signing a student up for a study-tour term (order/personTerm, unpaid) and paying. */
    @Test
    public void signUpAStudentForATermAndPay() throws Exception {
        FillInInformationActivity form = app.launch(FillInInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillInInformationActivity.class).putExtra("termid", "1"));
        SalesSupport.assertShows(form, "海滨湿地研学营");
        // The pay button stays disabled until a student is chosen in the picker and confirmed with
        // tv_twenty.
        assertFalse("no student chosen yet", form.findViewById(R.id.tv_pay_money).isEnabled());
        click(form.findViewById(R.id.ll_sel_study));
        View picker = StartSupport.dialog().getWindow().getDecorView();
        click(row(picker, "王小明"));
        click(StartSupport.dialog().findViewById(R.id.tv_twenty));
        SalesSupport.assertShows(form, "王小明");

        String token = app.login(SalesSupport.PARENT);
        click(form.findViewById(R.id.tv_pay_money));
        // The sign-up request finishes off the main thread, so the server's orders are polled
        // every 50 ms for up to 10 s. The loop stops once a third order appears.
        long end = System.currentTimeMillis() + 10_000;
        while (app.post("my/orders", "api_token", token).getAsJsonObject("data").getAsJsonArray("data").size() < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the sign-up was not stored");
            }
            Thread.sleep(50);
        }
        // Lets pending main-thread work from the pay click run before the pay result arrives.
        StartSupport.settle();
        // errCode 0 is a successful payment: the success screen opens and the sign-up form is
        // finished.
        WXPayEntryActivity pay = app.launch(WXPayEntryActivity.class, fromWeChat(0));
        SuccessfulPaymentActivity done = app.follow(SuccessfulPaymentActivity.class);
        SalesSupport.assertShows(done, "支付成功");
        assertTrue(form.isFinishing());

        OrderFormActivity orders = app.launch(OrderFormActivity.class);
        SalesSupport.assertShows(orders, "2027寒假第一期");
    }

    /** Receives what WXPayEntryActivity posts. */
    public static final class Results {
        /**
         * Messages are kept in the order they were posted.
         */
        final List<String> got = new ArrayList<>();

        /**
         * With EventBus's default posting thread mode this runs on the poster's thread, so the
         * list is filled before launch returns.
         */
        @Subscribe
        public void on(MessageEvent e) {
            got.add(e.getMessage());
        }
    }

    /** The pay result as WeChat delivers it: its token, the checksum the SDK verifies, the command. */
    static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        // toBundle writes the response fields, including this code, into the bundle that becomes
        // the intent's extras.
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The content, version and package given to the checksum call are the same values stored
        // under the message keys, so changing one means changing both.
        String content = "weixin://pay";
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putString("_mmessage_content", content);
        b.putInt("_mmessage_sdkVersion", 0x27000D00);
        b.putString("_mmessage_appPackage", "com.tencent.mm");
        b.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // The command type marks the intent as a pay response.
        b.putInt("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b);
    }

    @Test
    public void theWeChatPayResultIsPassedOn() {
        Results results = new Results();
        // Registered before launching so the event posted while the activity starts is caught. The
        // finally block takes it off the default bus so later tests don't keep it.
        EventBus.getDefault().register(results);
        try {
            WXPayEntryActivity pay = app.launch(WXPayEntryActivity.class, fromWeChat(-2));
            // The posted message is the error code as text, so -2 appears as "[-2]", and the
            // activity finishes after passing it on.
            assertEquals("[-2]", results.got.toString());
            assertTrue(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
