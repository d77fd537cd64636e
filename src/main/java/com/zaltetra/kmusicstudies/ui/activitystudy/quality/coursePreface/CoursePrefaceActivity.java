/*
 * Shows the course preface screen and handles taps on two text views bound by ButterKnife. Tapping
 * the select view flips a flag and swaps the icon drawn beside its text.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.coursePreface;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

/**
 *导言课页面
 */
public final class CoursePrefaceActivity extends MyActivity {


    @BindView(R.id.tv_select_show)
    TextView tvSelectShow;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Starts true, so the first tap sets it false and shows the choose icon; the next tap restores
     * the default icon.
     */
    private boolean selected=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; before this runs,
        // tvSelectShow is null.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {


    }
    @Override
    protected int getLayoutId() {
        // This layout must contain tv_select_show and tv_submit, or the required ButterKnife
        // bindings fail.
        return R.layout.activity_course_preface;
    }

    @OnClick({R.id.tv_select_show, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_show:
                // toggles the selection icon shown on the text view
                if (selected){
                    selected=false;
                    setTextDrawable(tvSelectShow, R.drawable.pay_content_icon_choose,0);
                }else {
                    selected=true;
                    setTextDrawable(tvSelectShow, R.drawable.pay_content_icon_default_choose,0);
                }
                break;
            case R.id.tv_submit:
                break;
        }
    }
}
