/*
 * Checks what the shared dialog builders hand to their listeners under Robolectric. Each test
 * builds a dialog on a bare Activity, shows it, and drives it by clicking its buttons or setting
 * its NumberPicker wheels, then compares the values the listener received. Lists inside a dialog
 * get rows only after layout, so layout measures the content and idles the main looper before any
 * row is clicked. Wheel moves made with setValue are followed by a direct onValueChange call on
 * the builder, and the date tests read corrected values back through the builder's getters.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The choices the shared dialogs hand to their listeners, which screens store and send. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A plain Activity built through setup, used only to host the dialogs.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lays out the dialog's views so lists create their rows. */
    private static void layout(View content) {
        // Width is exactly 1080 px and height at most 1920 px, which is room for the menu's rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // Idling runs the work posted to the main looper, so the list's view holders exist before
        // a row is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuDialogHandsPositionAndItemToListenerAndCloses() {
        List<Object> picked = new ArrayList<>();
        MenuDialog.Builder builder = new MenuDialog.Builder(activity, true)
                .setList("拍照", "从手机相册选择")
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        picked.add(position);
                        picked.add(item);
                    }
                });
        BaseDialog dialog = builder.show();
        // Without this layout, findViewHolderForAdapterPosition below returns null and the click
        // throws.
        layout(builder.getContentView());
        RecyclerView list = builder.findViewById(R.id.rv_menu_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicking position 1 must hand the listener 1 and the second entry, and must close the
        // dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, picked.get(0));
        assertEquals("从手机相册选择", picked.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuDialogCancelReportsCancelAndSetCancelNullHidesIt() {
        AtomicReference<String> result = new AtomicReference<>();
        MenuDialog.Builder builder = new MenuDialog.Builder(activity)
                .setList("百度地图", "高德地图")
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        result.set("selected");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        result.set("cancel");
                    }
                });
        builder.show();
        // The cancel button reaches onCancel rather than onSelected.
        builder.findViewById(R.id.tv_menu_cancel).performClick();
        assertEquals("cancel", result.get());

        // The builder's views exist before show, so the hidden cancel button can be checked
        // without showing the dialog.
        MenuDialog.Builder noCancel = new MenuDialog.Builder(activity).setCancel(null);
        assertEquals(View.GONE, noCancel.findViewById(R.id.tv_menu_cancel).getVisibility());
    }

    @Test
    public void dateDialogReturnsThePickedDateWithMonthFromOne() {
        int[] date = new int[3];
        DateDialog.Builder builder = new DateDialog.Builder(activity)
                .setListener((dialog, year, month, day) -> {
                    date[0] = year;
                    date[1] = month;
                    date[2] = day;
                });
        // Months are passed counting from 1, so 3 is March, and the listener gets 3 back
        // unchanged.
        builder.setDate(2021, 3, 7);
        builder.show();
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(2021, date[0]);
        assertEquals(3, date[1]);
        assertEquals(7, date[2]);

        // The user turns the year wheel: the dialog reports what the wheels show.
        NumberPicker year = builder.findViewById(R.id.np_date_year);
        // NumberPicker.setValue does not call the change listener. onValueChange is therefore
        // called by hand with old value 2021 and new value 2020, and confirm then reports 2020.
        year.setValue(2020);
        builder.onValueChange(year, 2021, 2020);
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(2020, date[0]);
        assertEquals(3, date[1]);
        assertEquals(7, date[2]);
    }

    @Test
    public void dateDialogKeepsDaysInsideTheMonthAndTheOfferedRange() {
        DateDialog.Builder builder = new DateDialog.Builder(activity);
        // February 2021 has 28 days, so day 30 is clamped to 28 while the month is kept.
        builder.setDate(2021, 2, 30);
        assertEquals(2, builder.getMonth());
        assertEquals(28, builder.getDay());

        Calendar today = Calendar.getInstance();
        // With true passed, a date in next year is brought back to today's year, month and day.
        DateDialog.Builder pastOnly = new DateDialog.Builder(activity, true);
        pastOnly.setDate(today.get(Calendar.YEAR) + 1, 1, 1);
        assertEquals(today.get(Calendar.YEAR), pastOnly.getYear());
        assertEquals(today.get(Calendar.MONTH) + 1, pastOnly.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), pastOnly.getDay());

        // With FUTURE, a date in last year moves up to today's year and day of month.
        DateDialog.Builder futureOnly = new DateDialog.Builder(activity, DateDialog.Builder.FUTURE);
        futureOnly.setDate(today.get(Calendar.YEAR) - 1, 1, 1);
        assertEquals(today.get(Calendar.YEAR), futureOnly.getYear());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), futureOnly.getDay());
    }

    @Test
    public void dateTimeDialogReportsZeroSecondsWhenSecondsAreIgnored() {
        int[] time = new int[6];
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so JULY comes back as 7. The 33 seconds are reported as
        // 0 because setIgnoreSecond was called.
        calendar.set(2022, Calendar.JULY, 9, 8, 5, 33);
        DateTimeDialog.Builder builder = new DateTimeDialog.Builder(activity)
                .setIgnoreSecond()
                .setTime(calendar.getTimeInMillis())
                .setListener((dialog, year, month, day, hour, minute, second) -> {
                    time[0] = year;
                    time[1] = month;
                    time[2] = day;
                    time[3] = hour;
                    time[4] = minute;
                    time[5] = second;
                });
        builder.show();
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(2022, time[0]);
        assertEquals(7, time[1]);
        assertEquals(9, time[2]);
        assertEquals(8, time[3]);
        assertEquals(5, time[4]);
        assertEquals(0, time[5]);
    }

    @Test
    public void selectDialogSingleChoiceReportsPositionAndEntry() {
        AtomicReference<HashMap<Integer, String>> result = new AtomicReference<>();
        SelectDialog.Builder builder = new SelectDialog.Builder(activity)
                .setTitle("请选择性别")
                .setList("男", "女")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        result.set(data);
                    }
                });
        // A later setSelect(1) replaces the earlier setSelect(0) in single-choice mode. The map
        // then holds one entry, keyed by position 1.
        builder.setSelect(1);
        builder.show();
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(1, result.get().size());
        assertEquals("女", result.get().get(1));
    }

    @Test
    public void addressDialogReportsNamesAndTheDeepestId() {
        // Two provinces: the first has one city with two districts and one city with none, and the
        // second has no cities.
        String json = "[{\"id\":\"1\",\"name\":\"浙江省\",\"children\":["
                + "{\"id\":\"11\",\"name\":\"杭州市\",\"children\":[{\"id\":\"111\",\"name\":\"西湖区\"},{\"id\":\"112\",\"name\":\"滨江区\"}]},"
                + "{\"id\":\"12\",\"name\":\"宁波市\",\"children\":[]}]},"
                + "{\"id\":\"2\",\"name\":\"上海市\",\"children\":[]}]";
        List<CommonAreasBean> areas = new Gson().fromJson(json, new TypeToken<List<CommonAreasBean>>() {
        }.getType());
        String[] result = new String[4];
        CustomAddressDialog.Builder builder = new CustomAddressDialog.Builder(activity, areas)
                .setListener((dialog, province, city, area, id) -> {
                    result[0] = province;
                    result[1] = city;
                    result[2] = area;
                    result[3] = id;
                });
        builder.show();

        NumberPicker district = builder.findViewById(R.id.np_address_area);
        // The province and city wheels stay at index 0. District index 1 picks the second
        // district, and its id 112 is the deepest id, so it is the one reported.
        district.setValue(1);
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals("浙江省", result[0]);
        assertEquals("杭州市", result[1]);
        assertEquals("滨江区", result[2]);
        assertEquals("112", result[3]);

        // A city without districts: its own id is the answer.
        NumberPicker city = builder.findViewById(R.id.np_address_city);
        // Moving the city wheel to index 1 and calling onValueChange rebuilds the districts for
        // that city. It has none, so area comes back empty and the id is the city's own 12.
        city.setValue(1);
        builder.onValueChange(city, 0, 1);
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals("宁波市", result[1]);
        assertEquals("", result[2]);
        assertEquals("12", result[3]);
    }

    @Test
    public void messageDialogTellsWhichButtonWasPressed() {
        List<String> calls = new ArrayList<>();
        MessageDialog.OnListener listener = new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                calls.add("confirm");
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定删除该作业？")
                .setConfirm("删除")
                .setCancel("取消")
                .setListener(listener);
        BaseDialog dialog = builder.show();
        // Confirm reaches onConfirm and closes the dialog by default.
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals("confirm", calls.get(0));
        assertFalse(dialog.isShowing());

        // The same builder is shown again for the cancel case, and calls keeps the two calls in
        // order.
        builder.show();
        builder.findViewById(R.id.tv_ui_cancel).performClick();
        assertEquals("cancel", calls.get(1));

        // Kept open for an input error when auto-dismiss is off.
        MessageDialog.Builder sticky = new MessageDialog.Builder(activity).setAutoDismiss(false).setListener(listener);
        // With auto-dismiss off, pressing confirm leaves the dialog showing.
        BaseDialog stickyDialog = sticky.show();
        sticky.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(stickyDialog.isShowing());
    }

    @Test
    public void shareDialogTellsThePickedPlatform() {
        List<Integer> platforms = new ArrayList<>();
        ShareDialog.Builder builder = new ShareDialog.Builder(activity)
                .setShareTitle("t")
                .setShareUrl("u")
                .setItemListener(platforms::add);
        builder.show();
        // Moments is reported as 1 and WeChat as 0. The dialog is shown again before the second
        // click.
        builder.findViewById(R.id.ll_share_moment).performClick();
        builder.show();
        builder.findViewById(R.id.ll_share_wechat).performClick();
        assertEquals(Integer.valueOf(1), platforms.get(0));
        assertEquals(Integer.valueOf(0), platforms.get(1));
    }

    @Test
    public void addressDialogWithoutAreasReportsEmptyValues() {
        String[] result = new String[4];
        // With null areas, province comes back non-null and id comes back empty. result[1] stays
        // null only because this listener never stores the city.
        CustomAddressDialog.Builder builder = new CustomAddressDialog.Builder(activity, null)
                .setListener((dialog, province, city, area, id) -> {
                    result[0] = province;
                    result[3] = id;
                });
        builder.show();
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        assertNotNull(result[0]);
        assertEquals("", result[3]);
        assertNull(result[1]);
    }
}
