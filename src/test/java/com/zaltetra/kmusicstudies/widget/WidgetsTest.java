/*
 * Drives the app's shared views under Robolectric, inside a fresh Activity for each test, and
 * asserts the behaviour screens depend on. It covers one report per complete code, the countdown
 * button's disabled state and restored text, and the measured heights of the pager and folded
 * layout. It also covers single-choice tags, edit mode of both nine-grid views, badge overflow and
 * binding, and player time text. Timed behaviour is advanced with the main looper's idleFor
 * instead of real waiting. Clicks go through performClick on the child views, so the views' own
 * click listeners run.
 */
package com.zaltetra.kmusicstudies.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.TagAdapter;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainerCustomized;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridViewCustomized;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.widget.view.CountdownView;
import com.zaltetra.widget.view.PasswordInputEdt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the shared views that screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so views given to
        // setContentView are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void passwordInputReportsACompleteCodeOnce() {
        List<String> codes = new ArrayList<>();
        PasswordInputEdt input = new PasswordInputEdt(activity);
        input.setOnInputOverListener(codes::add);
        // The box count defaults to six, which the cut and report assertions below depend on.
        assertEquals(6, input.getCount());

        input.setText("12345");
        // Five digits are not a complete code, so nothing is reported until the sixth is appended.
        assertTrue(codes.isEmpty());
        input.append("6");
        assertEquals(Arrays.asList("123456"), codes);
        // Longer input is cut at the box count and not reported again.
        input.append("7");
        // The seventh digit is dropped, so the text never grows past the box count.
        assertEquals("123456", input.getText().toString());
        assertEquals(1, codes.size());
        // Correcting the last digit reports the new code.
        input.getText().delete(5, 6);
        // Deleting range 5..6 leaves five digits, so appending one completes a new code, and that
        // code is reported.
        input.append("0");
        assertEquals(Arrays.asList("123456", "123450"), codes);
    }

    @Test
    public void countdownDisablesTheButtonUntilItHasRunDown() {
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        // The text set before start() is the text the view shows again once the countdown ends.
        view.setText("获取验证码");
        view.setTotalTime(3);
        view.start();
        assertFalse(view.isEnabled());
        // The full total shows at once, before any time passes; one simulated second later the
        // view reads 2.
        assertEquals("3 秒", view.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 秒", view.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the remaining two seconds the button is enabled again.
        assertTrue(view.isEnabled());
        assertEquals("获取验证码", view.getText().toString());
    }

    @Test
    public void countdownRunsDownWhenItsDialogIsShownAgain() {
        FrameLayout dialog = new FrameLayout(activity);
        activity.setContentView(dialog);
        CountdownView view = new CountdownView(activity);
        dialog.addView(view);
        view.setText("获取验证码");
        view.setTotalTime(3);
        view.start();
        // The code dialog is closed and opened again while the countdown runs.
        dialog.removeView(view);
        // The view is detached and attached again mid-count, and the ticks must keep going: after
        // three simulated seconds it has reached the end.
        dialog.addView(view);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(view.isEnabled());
        assertEquals("获取验证码", view.getText().toString());
    }

    @Test
    public void pagerWithoutItsPageYetIsNotMeasuredHuge() {
        CustomViewPager pager = new CustomViewPager(activity);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With no pages and an UNSPECIFIED height, the pager must measure to 0.
        assertEquals(0, pager.getMeasuredHeight());
    }

    @Test
    public void foldedLayoutKeepsToItsLimitOnEveryMeasure() {
        ExpandLinearLayouts layout = new ExpandLinearLayouts(activity);
        layout.addView(new View(activity), new android.widget.LinearLayout.LayoutParams(100, 600));
        layout.setLimitHeight(200);
        // The child is 600 high but the limit is 200. Measuring three times catches a limit that
        // holds only on the first pass, and the message names the pass that failed.
        for (int pass = 1; pass <= 3; pass++) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals("pass " + pass, 200, layout.getMeasuredHeight());
        }
    }

    @Test
    public void flowTagLayoutSingleChoiceChecksOneTagAtATime() {
        List<List<Integer>> selections = new ArrayList<>();
        FlowTagLayout layout = new FlowTagLayout(activity);
        TagAdapter<String> adapter = new TagAdapter<>(activity);
        layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        layout.setAdapter(adapter);
        layout.setOnTagSelectListener((parent, selected) -> selections.add(selected));
        // Filling the adapter makes the layout build one child per item, three here.
        adapter.clearAndAddAll(Arrays.asList("一年级", "二年级", "三年级"));
        assertEquals(3, layout.getChildCount());

        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();
        layout.getChildAt(2).performClick();
        // Each click reports the whole selection. Tapping tag 1 gives [1], tapping tag 2 moves the
        // single choice to [2], and tapping 2 again unchecks it, leaving an empty list.
        assertEquals(Arrays.asList(1), selections.get(0));
        assertEquals(Arrays.asList(2), selections.get(1));
        assertTrue(selections.get(2).isEmpty());

        // A stored choice is restored on rebinding.
        layout.clearAllOption(0);
        // After clearAllOption(0) only index 0 is selected, and the earlier choice of tag 2 is
        // gone.
        assertTrue(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());
        assertEquals(Arrays.asList(0), layout.getSelectedList());
    }

    @Test
    public void nineGridEditModeOffersAddTileAndReportsRoomLeft() {
        List<Integer> adds = new ArrayList<>();
        List<Integer> deleted = new ArrayList<>();
        NineGridView grid = new NineGridView(activity);
        grid.setIsEditMode(true);
        // Edit mode with room for at most three pictures.
        grid.setMaxNum(3);
        grid.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {
                adds.add(cha);
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                deleted.add(position);
            }
        });
        grid.setDataList(Arrays.asList(new NineGridBean("/a.jpg")));
        // One picture plus the add tile makes two children. Clicking the tile reports 2, the
        // number of pictures that still fit under the maximum of 3.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        assertEquals(Arrays.asList(2), adds);

        grid.addDataList(Arrays.asList(new NineGridBean("/b.jpg"), new NineGridBean("/c.jpg"), new NineGridBean("/d.jpg")));
        assertEquals(3, grid.getDataList().size());
        // Adding three to a grid that holds one keeps only as many as the maximum of three allows.
        // With the grid full the add tile is gone, so there are three children.
        assertEquals(3, grid.getChildCount());

        ((NineGirdImageContainer) grid.getChildAt(0)).getDeleteView().performClick();
        // Deleting child 0 reports position 0 and removes that bean, so /b.jpg moves to the front.
        assertEquals(Arrays.asList(0), deleted);
        assertEquals("/b.jpg", grid.getDataList().get(0).getOriginUrl());
    }

    @Test
    public void customizedGridKeepsOneVideoFirst() {
        List<Integer> codes = new ArrayList<>();
        NineGridViewCustomized grid = new NineGridViewCustomized(activity);
        grid.setIsEditMode(true);
        grid.setMaxNum(9);
        grid.setOnItemClickListener(new NineGridViewCustomized.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {
                codes.add(cha);
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {
            }
        });
        // Empty: add video, add picture (9 fit), record audio.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
        }
        // An empty edit-mode grid shows three tiles: add video, add picture and record audio.
        // Their codes are -1, the number of pictures that fit (9), and -3.
        assertEquals(Arrays.asList(-1, 9, -3), codes);

        grid.addDataList(Arrays.asList(new NineGridBean("/p1.jpg")));
        grid.isImageVideo(true);
        grid.addDataList(Arrays.asList(new NineGridBean("/v.mp4")));
        // After isImageVideo(true), the next bean is typed as video and put at index 0, ahead of
        // the earlier picture, and getIsmIsEditModePos holds that index.
        assertEquals(0, grid.getIsmIsEditModePos());
        assertEquals("/v.mp4", grid.getDataList().get(0).getOriginUrl());
        assertEquals(NineGridBean.TYPE_VIDEO, grid.getDataList().get(0).getType());

        ((NineGirdImageContainerCustomized) grid.getChildAt(0)).getDeleteView().performClick();
        // Deleting the video sets the position back to -1 and leaves only the picture.
        assertEquals(-1, grid.getIsmIsEditModePos());
        assertEquals(1, grid.getDataList().size());
    }

    @Test
    public void badgeShowsTheCountOrTheOverflowText() {
        BadgeView badge = BadgeFactory.createCircleS(activity, 12);
        badge.setBadgeText(7, 99, "+99");
        assertEquals("7", badge.getBadgeText());
        // A count up to the limit of 99 shows as the number; 120 is over 99, so the overflow text
        // "+99" shows instead.
        badge.setBadgeText(120, 99, "+99");
        assertEquals("+99", badge.getBadgeText());

        View target = new View(activity);
        badge.setBindView(target);
        assertEquals(target, badge.getBindView());
        // After removebindView the bound view reads null again.
        badge.removebindView();
        assertEquals(null, badge.getBindView());
    }

    @Test
    public void playerTimesAreMinutesAndSeconds() {
        assertEquals("00:00", TCTimeUtil.formattedTime(0));
        // formattedTime takes seconds: 75 s gives 01:15 with no hour part, while 3725 s gains one
        // and gives 01:02:05.
        assertEquals("01:15", TCTimeUtil.formattedTime(75));
        assertEquals("01:02:05", TCTimeUtil.formattedTime(3725));
    }
}
