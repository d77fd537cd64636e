/*
 * Shows a row of student avatars and the list of study cards. initData sends two separate
 * requests, one for students and one for cards, and each stores its bean in a field that the
 * adapters read while binding. The student adapter marks the current student, fills the page
 * header from that student, and lets a tap on another avatar make it the default, which posts an
 * "updastudy" event and reloads both lists. A card row opens the detail screen and reloads on
 * return. The submit button binds a new card by number and password, and the right title icon
 * opens the "card_desc" document.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardIndexApi;
import com.zaltetra.kmusicstudies.http.request.student.MyStudentsApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.request.student.StudyCardBindApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.http.response.study.MyStudentsBean;
import com.zaltetra.kmusicstudies.http.response.study.StudyCardIndexBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.dialog.InputDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.greenrobot.eventbus.EventBus;

public final class StudyCardActivity extends MyActivity {

    @BindView(R.id.recycler_tab_layout)
    RecyclerView recyclerTabLayout;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * Both adapters are created empty in initView and filled later by the initData callbacks.
     */
    private HeaderImgAdapter headerImgAdapter;
    private StudyCardAdapter studyCardAdapter;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_site)
    TextView tvSite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_cards;
    }

    @Override
    protected void initView() {
        setTitle("学习卡");
        setRightIcon(R.drawable.card_nav_icon_question);

        // The avatars scroll as one horizontal row above the vertical card list.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getActivity());
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL); //布局方式  水平 不设为垂直
        recyclerTabLayout.setLayoutManager(linearLayoutManagers);
        headerImgAdapter = new HeaderImgAdapter();
        recyclerTabLayout.setAdapter(headerImgAdapter);

        rcyList.setLayoutManager(new LinearLayoutManager(this));
        studyCardAdapter = new StudyCardAdapter();
        rcyList.setAdapter(studyCardAdapter);
    }


    /**
     * The question icon set in initView opens the document with code "card_desc".
     */
    @Override
    public void onRightClick(View v) {
        setPrivacy("card_desc");
    }


    /**
     * On state 0, opens DocumtActivity with the document's name as "title" and its value as
     * "comment". Any other state only shows the message.
     */
    private void setPrivacy(String type) {
        // 请求 基础数据 根据  点击的 type 获取指定数据
        EasyHttp.post(this)
                .api(new DocumentApi().setCode(type))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            startActivity(new Intent(getActivity(),
                                    DocumtActivity.class)
                                    .putExtra("title", data.getData().getName())
                                    .putExtra("comment", data.getData().getValue())
                            );
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void initData() {

        // The two requests are independent and may finish in either order. Each callback updates
        // only its own bean and adapter.
        EasyHttp.post(this)
                .api(new MyStudentsApi())
                .request(new HttpCallback<HttpData<MyStudentsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyStudentsBean> data) {
                        if (data.getState() == 0) {
                            // The bean is stored before setList because HeaderImgAdapter.convert
                            // reads its current student id while binding each row.
                            myStudentsBean = data.getData();
                            headerImgAdapter.setList(data.getData().getStudents());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

        EasyHttp.post(this)
                .api(new StudyCardIndexApi())
                .request(new HttpCallback<HttpData<StudyCardIndexBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StudyCardIndexBean> data) {
                        if (data.getState() == 0) {
                            // Kept so that a tapped card can pass the whole index bean to the
                            // detail screen along with its row position.
                            studyCardIndexBean = data.getData();
                            studyCardAdapter.setList(data.getData().getData());
                            // An empty card list gets the empty-state view with its message in
                            // place of rows.
                            if (data.getData().getData().size() == 0) {
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢");
                            }

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Both fields stay null until their requests succeed. The adapters read them while binding and
     * when a row is clicked.
     */
    MyStudentsBean myStudentsBean;
    StudyCardIndexBean studyCardIndexBean;


    /**
     * Binds each student avatar and its selection mark. The row whose id equals the current
     * student id also fills the page header: avatar, name, class name and sex tag.
     */
    class HeaderImgAdapter extends BaseQuickAdapter<MyStudentsBean.StudentsBean, BaseViewHolder> {


        HeaderImgAdapter() {
            super(R.layout.adapter_custom_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyStudentsBean.StudentsBean s) {

            ImageLoaderUtil.loadHeaderImg(s.getSex(), (RCImageView) baseViewHolder.getView(R.id.rivHeader), s.getAvatar().getUrl());
            if (myStudentsBean.getCurrent_student_id().equals(s.getId())) {
                ImageLoaderUtil.loadHeaderImg(s.getSex(), rivHeader, s.getAvatar().getUrl());
                // Sex "2" hides the man tag and "1" hides the woman tag. Any other value, such as
                // "0", leaves both tags visible.
                tvMan.setVisibility(s.getSex().equals("2") ? View.GONE : View.VISIBLE);
                tvWoman.setVisibility(s.getSex().equals("1") ? View.GONE : View.VISIBLE);
                tvName.setText(s.getName());
                tvSite.setText(s.getCurrent_class_full_name());
            }
            baseViewHolder.setVisible(R.id.iv_sel, myStudentsBean.getCurrent_student_id().equals(s.getId()))
                    .getView(R.id.rivHeader).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 请求接口设置默认的学生
                            //判断是否选中当前
                            if (myStudentsBean.getCurrent_student_id().equals(s.getId())) {
                                return;
                            }
                            // Sends the tapped student's id as the new default. On state 0, an
                            // "updastudy" message goes out on EventBus and initData fetches both
                            // lists again, which moves the mark and the header to the new student.
                            EasyHttp.post(getActivity())
                                    .api(new SetDefaultApi().setId(s.getId()))
                                    .request(new HttpCallback<HttpData<InfoBean>>((StudyCardActivity) getActivity()) {
                                        @Override
                                        public void onSucceed(HttpData<InfoBean> data) {
                                            if (data.getState() == 0) {
                                                EventBus.getDefault().post(new MessageEvent("updastudy"));
                                                initData();
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }

                                    });

                            // This redraw runs right after the request is sent, before any reply,
                            // so it binds rows from the unchanged current id. The mark moves only
                            // once initData's student reply arrives.
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    //学习卡
    class StudyCardAdapter extends BaseQuickAdapter<StudyCardIndexBean.DataBean, BaseViewHolder> {


        StudyCardAdapter() {
            super(R.layout.adapter_study_card);
        }

        /**
         * For type "1" the label is the type string; any other type gets a formatted label with
         * the base name. The background depends first on rest_times: "0" gives
         * card_content_card_bgone for any type. Otherwise type "1" gives the default bgone and
         * other types the default bgtwo. For example, type "2" with rest_times "3" gets
         * card_content_card_default_bgtwo.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardIndexBean.DataBean dataBean) {


            baseViewHolder
                    .setText(R.id.tv_type_name, dataBean.getType().equals("1") ? dataBean.getType_str() : String.format("（%s研学单元联名卡）", dataBean.getBase_name()))
                    .setText(R.id.tv_times, dataBean.getTimes())
                    .setText(R.id.tv_rest_times, dataBean.getRest_times())
                    .setText(R.id.tv_sn, dataBean.getSn())
                    .setText(R.id.tv_active_at, dataBean.getActive_at())
                    .setBackgroundResource(R.id.fl_bg, !dataBean.getRest_times().equals("0") ?
                            (dataBean.getType().equals("1") ? R.drawable.card_content_card_default_bgone : R.drawable.card_content_card_default_bgtwo) :
                            R.drawable.card_content_card_bgone)
                    .getView(R.id.fl_bg).setOnClickListener(new View.OnClickListener() {

                        // The detail screen receives the whole index bean, the row's layout
                        // position, and the card's is_valid value under the key "id". Any result
                        // code triggers initData, so the list reflects what happened there.
                        @Override
                        public void onClick(View v) {
                            // 跳转学习卡详情
                            startActivityForResult(new Intent(getActivity(),
                                    StudyCardDetailsActivity.class)
                                    .putExtra("data", studyCardIndexBean)
                                    .putExtra("pos", baseViewHolder.getLayoutPosition())
                                    .putExtra("id", dataBean.getIs_valid())
                                    , new BaseActivity.OnActivityCallback() { // 得到 Activity 回调结果

                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            initData();
                                        }
                                    });


                        }
                    });

        }
    }

    /**
     * Auto-dismiss is off, so the dialog stays open while empty fields are rejected or the bind
     * request runs. It closes only on cancel or a successful bind.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {

        // 绑定学习卡
        new InputDialog.Builder(this)
                .setTitle("绑定学习卡")
                .setContent("")
                .setShowEt("请输入卡号密码")
                .setAutoDismiss(false)
                .setHint("请输入卡号")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListenerPass(new InputDialog.OnListenerPass() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content, String pass) {
                        // The card number is checked before the password, so with both fields
                        // empty only the number message appears.
                        if (content.length() == 0) {
                            toast("卡号不能为空");
                        } else if (pass.length() == 0) {
                            toast("密码不能为空");
                        } else {
                            // 接口绑定学习卡
                            getBindingCar(dialog, content, pass);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends the card number and password. On state 0 the dialog closes and both lists reload;
     * otherwise it stays open for correction. The server message is shown in both cases.
     */
    private void getBindingCar(BaseDialog dialog, String sn, String pass) {
        EasyHttp.post(this)
                .api(new StudyCardBindApi()
                        .setSn(sn)
                        .setPassword(pass)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            dialog.dismiss();
                            initData();
                        }
                        toast(data.getMessage());

                    }
                });
    }
}
