/*
 * Lists the students of one trip, split into those not yet clocked in and those clocked in, with a
 * select-all toggle over the first list. initView reads the "type" extra, sets the title and
 * button text, and attaches one adapter to each list. initData resets the toggle and its icon,
 * fetches the trip detail with a request chosen by type, and fills the header with the trip name,
 * the "time" intent extra and the counts. Both adapters reuse one row layout with different
 * labels.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.teacher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guest.TripGuestDetailApi;
import com.zaltetra.kmusicstudies.http.request.teacher.TripTeacherDetailApi;
import com.zaltetra.kmusicstudies.http.response.tutor.TripDetailBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView;

public final class PunchCardTeacherListActivity extends MyActivity {

    @BindView(R.id.recy_punch)
    MaxRecyclerView recyPunch;
    @BindView(R.id.recy_punch_ok)
    MaxRecyclerView recyPunchOk;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all_chat)
    TextView tvAllChat;
    @BindView(R.id.tv_all_ok)
    TextView tvAllOk;
    /**
     * Select-all toggle state, reset to false together with its icon by initData so the toggle and
     * the freshly loaded rows agree.
     */
    private boolean isAllSel = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card_teacher;
    }

    /**
     * 未打卡
     */
    private PunchCardListAdapter punchCardListAdapter;
    /**
     * 已打卡
     */
    private PunchCardListOkAdapter punchCardListOkAdapter;

    /**
     * Replaced in initView by the "type" intent extra; initData requests data only for "teacher"
     * or "guests".
     */
    private String type = "";

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        setTitle("时间/行程打卡");
        // Relabels the shared layout's confirm button for check-in.
        tvAllOk.setText("确认打卡");
        recyPunch.setLayoutManager(new LinearLayoutManager(this));
        recyPunchOk.setLayoutManager(new LinearLayoutManager(this));

        recyPunch.setNestedScrollingEnabled(false);
        recyPunchOk.setNestedScrollingEnabled(false);

        setOnClickListener(R.id.tv_all_chat, R.id.tv_all_ok);

        punchCardListAdapter = new PunchCardListAdapter();
        recyPunch.setAdapter(punchCardListAdapter);

        punchCardListOkAdapter = new PunchCardListOkAdapter();
        recyPunchOk.setAdapter(punchCardListOkAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_chat:
                //全选
                isAllSel = !isAllSel;
                // Applies the new toggle value to every unclocked row, then rebinds them; two taps
                // return every row to unselected.
                for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                    punchCardListAdapter.getData().get(i).setIs_select(isAllSel);
                }
                punchCardListAdapter.notifyDataSetChanged();

                if (isAllSel) {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_choose, 0);
                } else {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                }
                break;
        }
    }

    /**
     * Sets one drawable on a side picked by type (0 start, 1 top, 2 end, 3 bottom; other values
     * clear all), sized to its minimum dimensions because setCompoundDrawables needs bounds to
     * draw.
     */
    private void setDrawable(TextView myTextview, int drawable, int type) {
        Drawable drawable1 = getResources().getDrawable(drawable);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable1 : null,
                type == 1 ? drawable1 : null,
                type == 2 ? drawable1 : null,
                type == 3 ? drawable1 : null
        );
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @Override
    protected void initData() {
        isAllSel = false;

        // The icon is reset here along with isAllSel, since setNewData below replaces the rows and
        // their selection.
        setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);

        // The constant-first equals means a missing type extra skips both requests instead of
        // throwing.
        if ("teacher".equals(type)) {
            EasyHttp.post(this)
                    .api(new TripTeacherDetailApi()
                            .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TripDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<TripDetailBean> data) { // 整个请求成功才会执行到这里
                            if (data.getState() == 0) {
                                tvName.setText(data.getData().getTrip().getName());
                                tvTime.setText(getIntent().getStringExtra("time"));
                                // Total is clocked plus unclocked; 2 clocked and 6 unclocked give
                                // "总人数8人，已完成2人".
                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人",
                                        data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size(),
                                        data.getData().getClocked_students().size()));
                                // Both lists are replaced, not appended, on each successful load.
                                punchCardListAdapter.setNewData(data.getData().getUn_clock_students());
                                punchCardListOkAdapter.setNewData(data.getData().getClocked_students());
                            }
                        }
                    });
        }
        // A separate if rather than else; the two type values are exclusive, so at most one
        // request is sent.
        if ("guests".equals(type)) {
            EasyHttp.post(this)
                    .api(new TripGuestDetailApi()
                            .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TripDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<TripDetailBean> data) { // 整个请求成功才会执行到这里
                            if (data.getState() == 0) {
                                tvName.setText(data.getData().getTrip().getName());
                                tvTime.setText(getIntent().getStringExtra("time"));
                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人",
                                        data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size(),
                                        data.getData().getClocked_students().size()));
                                punchCardListAdapter.setNewData(data.getData().getUn_clock_students());
                                punchCardListOkAdapter.setNewData(data.getData().getClocked_students());
                            }
                        }
                    });
        }
    }


    /**
     * Binds unclocked students: the "未打卡" label is shown, the check icon and time are hidden, and
     * ll_lin1 is hidden only on the last row. The area line joins area, school, year, grade and
     * class name without separators.
     */
    class PunchCardListAdapter extends BaseQuickAdapter<TripDetailBean.UnClockStudents, BaseViewHolder> {


        public PunchCardListAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TripDetailBean.UnClockStudents s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(), baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            baseViewHolder.setGone(R.id.ll_lin, true);
            baseViewHolder.setGone(R.id.ll_lin1, baseViewHolder.getPosition() == getData().size() - 1);
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setGone(R.id.tv_state, false)
                    .setGone(R.id.iv_check, true)
                    .setText(R.id.tv_state, "未打卡")
                    .setBackgroundResource(R.id.tv_state, R.drawable.bg_10_856)
                    .setGone(R.id.tv_time, true)
                    .setGone(R.id.iv_check, true)
                    .setText(R.id.tv_area, s.getClasses().getArea() + s.getClasses().getSchool_name() + s.getClasses().getYear_name() + s.getClasses().getGrade_name() + s.getClasses().getName());
        }
    }


    class PunchCardListOkAdapter extends BaseQuickAdapter<TripDetailBean.ClockedStudentsBean, BaseViewHolder> {

        public PunchCardListOkAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TripDetailBean.ClockedStudentsBean s) {
            // Makes the time and state views visible, which the unclocked adapter hides in the
            // same layout.
            baseViewHolder.setGone(R.id.iv_check, true)
                    .setVisible(R.id.tv_time, true)
                    .setVisible(R.id.tv_state, true);
            baseViewHolder.setGone(R.id.ll_lin, true);
            baseViewHolder.setGone(R.id.ll_lin1, baseViewHolder.getPosition() == getData().size() - 1);
            ImageLoaderUtil.loadHeaderImg(s.getSex(), baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            // The finished time fills tv_time and the label reads " 已打卡".
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_time, s.getFinished_time())
                    .setText(R.id.tv_state, " 已打卡")
                    .setText(R.id.tv_area, s.getClasses().getArea() + s.getClasses().getSchool_name() + s.getClasses().getYear_name() + s.getClasses().getGrade_name() + s.getClasses().getName());
        }
    }
}
