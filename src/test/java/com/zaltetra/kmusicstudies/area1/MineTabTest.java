package com.zaltetra.kmusicstudies.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AdviceFeedbackActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OnlineCourseOrderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.setting.AboutUsActivity;
import com.zaltetra.kmusicstudies.ui.fragment.MinFragment;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;

/** The mine tab: the profile from my/info, its entries, the service phone and customer service. */
public class MineTabTest extends AreaTest {

    /** A screen holding the tab as HomeActivity's pager does. */
    public static final class Host extends MyActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, MinFragment.newInstance()).commitNow();
        }

        @Override
        protected void initData() {
        }
    }

    private Host openTab() {
        login();
        Host home = launch(Host.class);
        await("the profile", () -> "王妈妈".equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString()));
        return home;
    }

    @Test
    public void theProfileAndTheEntries() {
        Host home = openTab();
        assertEquals("成长家长", ((TextView) home.findViewById(R.id.tv_grade2)).getText().toString());
        assertEquals("13800000001", SpUtils.getString(app, "user_phone"));
        click(home, R.id.ll_mine_setting);
        awaitStarted(home, SettingMineActivity.class);
        click(home, R.id.sb_mine_feedback);
        awaitStarted(home, AdviceFeedbackActivity.class);
        click(home, R.id.sb_mine_regard);
        awaitStarted(home, AboutUsActivity.class);
        click(home, R.id.sb_mine_curriculum);
        awaitStarted(home, OnlineCourseOrderActivity.class);
        click(home, R.id.sb_mine_qa);
        assertTrue(awaitStarted(home, BrowserActivity.class).toUri(0).contains("qa"));
    }

    @Test
    public void studyCardsNeedAStudent() {
        Host home = openTab();
        click(home, R.id.sb_study_card);
        Dialog ask = awaitDialog(R.id.tv_ui_title);
        assertEquals("当前账户还没有学员，是否添加学员以开启课程服务？", ((TextView) ask.findViewById(R.id.tv_ui_title)).getText().toString());
        ask.dismiss();
        SpUtils.putString(app, "students_count", "2");
        click(home, R.id.sb_study_card);
        awaitStarted(home, StudyCardActivity.class);
    }

    @Test
    public void callTheServiceAndCustomerServiceWithoutAnAccount() {
        Host home = openTab();
        click(home, R.id.sb_mine_service);
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 0);
        Intent dial = awaitStarted(home, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:"));
        click(home, R.id.sb_mine_online_kefu);
        awaitToast("客服繁忙请稍后再试");
    }
}
