/*
 * Screen for submitting a practice title and content. The id and student_id come from the
 * launching intent's extras. Tapping tv_homework checks that both fields are filled and posts a
 * DoPracticeApi request. A response with state 0 sets result code 101 and closes the screen; the
 * server's message is toasted either way.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.DoPracticeApi;

public final class HomeworkActivity extends MyActivity {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_homework)
    TextView tvHomework;



    @Override protected  int getLayoutId(){ return R.layout.activity_homework; }

    /**
     * Registering the click here is what routes taps on tv_homework to onClick below.
     */
    @Override protected void initView(){ setTitle("作业");
        setOnClickListener(R.id.tv_homework);
    }
    @Override protected void initData(){ }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_homework:
                // An empty title or an empty content shows a toast and returns before any request
                // is made.
                if (etComment.getText().toString().length()==0||etTitle.getText().toString().length()==0){
                    toast("标题或内容不能为空");
                    return;
                }
                // getStringExtra returns null for a missing extra, so the request carries whatever
                // the caller put under "id" and "student_id".
                EasyHttp.post(this)
                        .api(new DoPracticeApi()
                                .setId(getIntent().getStringExtra("id"))
                                .setStudent_id(getIntent().getStringExtra("student_id"))
                                .setTitle(etTitle.getText().toString())
                                .setContent(etComment.getText().toString()))
                        .request(new HttpCallback<HttpData<Void>>(this){
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                // State 0 means success; result code 101 lets the starting screen
                                // tell that a submission went through.
                                if (data.getState()==0){
                                    setResult(101);
                                    finish();
                                }
                                // This runs after finish in the success case too, so the server
                                // message is shown both on success and on failure.
                                toast(data.getMessage());

                            }
                        });

                break;


        }

    }
}
