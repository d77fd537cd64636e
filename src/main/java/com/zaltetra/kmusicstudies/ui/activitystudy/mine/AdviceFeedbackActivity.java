/*
 * Collects user feedback. On open it requests the feedback types from the server and shows their
 * names as single-choice tags. It tracks the chosen tag position and counts the characters typed
 * into the comment box. Tapping submit posts the comment, the contact text and a type id derived
 * from the chosen position, then closes the screen when the server reports state 0. The type id
 * relies on tag order matching the order in which the server returned the types.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.FeedbackApi;
import com.zaltetra.kmusicstudies.http.request.FeedbackTypesApi;
import com.zaltetra.kmusicstudies.http.response.FeedbackTypesBean;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.OnTagSelectListener;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public final class AdviceFeedbackActivity extends MyActivity {

    @BindView(R.id.ftl_scope)
    FlowTagLayout ftlScope;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private TagAdapter<String> mscopeTagAdapter;

    /**
     * Position of the last selected tag; it starts at 0, so the first type is sent when the user
     * never taps a tag.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_feedback;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_submit);
        setTitle("意见反馈");
        initTab();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current total length, not what remains; typing five characters
                // displays 5.
                tvCommentNum.setText(String.format("%s", editable.length()));
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Whitespace-only input counts as empty here, yet the text sent below is
                // untrimmed.
                if (etComment.getText().toString().trim().length() == 0) {
                    toast("问题描述不能为空");
                } else {
                    // The type id is the position plus one, so the first tag sends "1" and the
                    // third sends "3". The contact field is sent even when it is empty.
                    EasyHttp.post(this)
                            .api(new FeedbackApi()
                                    .setContact(etPhone.getText().toString())
                                    .setContent(etComment.getText().toString())
                                    .setFeedback_type_id(index + 1 + ""))
                            .request(new HttpCallback<HttpData<SmsBean>>(this) {

                                @Override
                                public void onSucceed(HttpData<SmsBean> data) {
                                    toast(data.getMessage());
                                    // The server message is toasted whatever the state; only state
                                    // 0 closes the screen.
                                    if (data.getState() == 0) {
                                        finish();
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new FeedbackTypesApi())
                .request(new HttpCallback<HttpData<List<FeedbackTypesBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<FeedbackTypesBean>> data) {
                        if (data.getState() == 0) {
                            List<String> feedList = new ArrayList<>();
                            // Names are copied in server order, so tag position i corresponds to
                            // element i of this response.
                            for (int i = 0; i < data.getData().size(); i++) {
                                feedList.add(data.getData().get(i).getName());
                            }
                            mscopeTagAdapter.onlyAddAll(feedList);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void initTab() {

        mscopeTagAdapter = new TagAdapter<>(this, R.layout.tag_item_fb_opinion_bq);
        // 设置选择模式
        ftlScope.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE_REQUIRED);
        ftlScope.setAdapter(mscopeTagAdapter);

        ftlScope.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent,
                                     List<Integer> selectedList) {
                // If several positions arrive, index ends as the last one; a null or empty list
                // leaves the previous choice in place.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i)).append(":" + i);
                        index = i;
                        Log.i("onItemSelect", "onItemSelect: " + i);
                    }
                }
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Closes the screen after the base handling of the left title-bar button.
        finish();

    }
}
