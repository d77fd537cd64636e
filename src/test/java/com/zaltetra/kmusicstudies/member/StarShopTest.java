/*
 * Tests of the star-value shop, driven through its screens in order: mall, product detail, order
 * confirmation, success, and order detail. The exchange test reads the star balance before and
 * after to confirm the 50-star price was taken. It then finds the product's stock used up, so the
 * server data changed by one step is read by the later ones. Other checks post straight to the
 * shop endpoints to cover the star balance, the exchange window and the per-product limit without
 * going through the screens.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.StarValueMallActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.AcknowledgementofOrderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.ExchangeRecordsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.OrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.ShopsDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.StarValueRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.SuccessfulExchangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The star shop: browsing, exchanging star values for a product, the exchange and star records. */
@RunWith(RobolectricTestRunner.class)
public class StarShopTest {

    private Growth app;

    @Before
    public void setUp() throws Exception {
        app = Growth.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void mallShowsTypesAndProductsAndOpensOne() {
        Activity mall = app.launch(StarValueMallActivity.class);
        assertTrue(Growth.shows(mall, "实物商品"));
        assertTrue(Growth.shows(mall, "乐研学定制笔记本"));
        // Clicking the first row's ll_item, not the row itself, is what opens the product detail.
        RecyclerView list = mall.findViewById(R.id.recy_hist);
        Growth.click(Growth.row(list, 0).findViewById(R.id.ll_item));
        Activity detail = app.follow();
        assertTrue(detail instanceof ShopsDetailActivity);
        assertTrue(Growth.shows(detail, "生活自理入门·体验课"));
        // "立即兑换" is the button label when a product can be exchanged; later asserts show other
        // labels for no stock or an unopened window.
        assertEquals("立即兑换", ((TextView) detail.findViewById(R.id.tv_ui_confirm)).getText().toString());
    }

    @Test
    public void exchangeIsStoredDeductsStarsAndShowsInRecords() throws Exception {
        // The balance is read before any click so the deduction can be checked: before minus the
        // 50 shown on the confirm screen.
        int before = app.stars();
        Activity detail = app.launch(ShopsDetailActivity.class, "id", "3");
        Growth.click(detail.findViewById(R.id.tv_ui_confirm));
        Activity confirm = app.follow();
        assertTrue(confirm instanceof AcknowledgementofOrderActivity);
        assertTrue(Growth.shows(confirm, "50星值"));
        Growth.click(confirm.findViewById(R.id.tv_ui_confirm));
        Activity done = app.follow();
        assertTrue(done instanceof SuccessfulExchangeActivity);
        // tv_clock_detail on the success screen leads to the order detail.
        Growth.click(done.findViewById(R.id.tv_clock_detail));
        Activity order = app.follow();
        assertTrue(order instanceof OrderDetailsActivity);
        assertTrue(Growth.shows(order, "乐研学定制笔记本"));
        assertTrue(order.findViewById(R.id.tv_raising).isShown());
        // A non-empty receive code shows the server issued one for the new order.
        assertFalse(((TextView) order.findViewById(R.id.tv_receive_code)).getText().toString().isEmpty());
        assertEquals(before - 50, app.stars());

        assertTrue(Growth.shows(app.launch(ExchangeRecordsActivity.class), "乐研学定制笔记本"));
        assertTrue(Growth.shows(app.launch(StarValueRecordActivity.class), "-50"));
        // the only notebook in stock went to this exchange
        Activity again = app.launch(ShopsDetailActivity.class, "id", "3");
        assertEquals("库存不足", ((TextView) again.findViewById(R.id.tv_ui_confirm)).getText().toString());
        assertFalse(again.findViewById(R.id.tv_ui_confirm).isEnabled());
    }

    @Test
    public void anOrderThatDoesNotLoadIgnoresTaps() {
        // Id 999 has no order, so loading fails with a toast, and both taps below must start no
        // activity.
        Activity order = app.launch(OrderDetailsActivity.class, "id", "999");
        assertEquals("订单不存在", Growth.toast());
        Growth.click(order.findViewById(R.id.tv_ui_confirm));
        Growth.click(order.findViewById(R.id.ll_item));
        assertEquals(null, Growth.nextStarted());
    }

    @Test
    public void exchangeNeedsEnoughStarsAndTheWindowAndTheLimit() throws Exception {
        // The confirm screen takes its product from a "data" extra, so the server's detail for
        // product 4 is turned into the bean with Gson and passed in.
        JsonObject lab = app.post("starShop/productDetail", "id", "4");
        Activity confirm = app.launch(AcknowledgementofOrderActivity.class, "data",
                new com.google.gson.Gson().fromJson(lab.get("data"),
                        com.zaltetra.kmusicstudies.http.response.starShop.StarShopProducttDetailBean.class));
        Growth.click(confirm.findViewById(R.id.tv_ui_confirm));
        // Too few stars: the confirm click stops at a toast and starts no activity.
        assertTrue(Growth.toast().startsWith("星值不足"));
        assertEquals(null, Growth.nextStarted());

        // Product 6 has a window that has not started yet, which the detail shows as its button
        // label.
        Activity later = app.launch(ShopsDetailActivity.class, "id", "6");
        assertEquals("兑换未开始", ((TextView) later.findViewById(R.id.tv_ui_confirm)).getText().toString());
        // The server answers state 1 for product 6 and state 0 for product 1, whose message is the
        // limit one. Each call on product 1 reads a different field of the reply.
        assertEquals(1, app.post("order/starProduct", "id", "6").get("state").getAsInt());
        assertEquals(0, app.post("order/starProduct", "id", "1").get("state").getAsInt());
        assertEquals("兑换已达上限", app.post("order/starProduct", "id", "1").get("msg").getAsString());
    }
}
