/*
 * Edits the user's nickname. The field starts with the stored "user_name" preference, and the
 * update check passes only for non-empty text that differs from that value. Clicking update posts
 * the text through MyEditApi. A state-0 reply stores the new name and closes the screen.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.mine.MyEditApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.utils.SpUtils;

public final class SettingNameActivity extends MyActivity {

    @BindView(R.id.clet_name)
    EditText cletName;
    @BindView(R.id.tv_update_name)
    TextView tvUpdateName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_name;
    }

    @Override
    protected void initView() {
        // The check is true only when the text is not empty and not equal to the stored name. With
        // "Tom" stored, typing "Tom" or "" gives false and "Tim" gives true.
        InputTextHelper.with(this).addView(cletName).setMain(tvUpdateName).setListener(helper -> {
            return !SpUtils.getString(getActivity(), "user_name").equals(cletName.getText().toString())
                    && (cletName.getText().toString().length() > 0);
        }).build();
        setTitle("修改昵称");
        // Prefills the field with the stored nickname, so the field starts out failing the check
        // above.
        cletName.setText(SpUtils.getString(getActivity(), "user_name"));
        setOnClickListener(R.id.tv_update_name);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_name) {
            EasyHttp.post(this)
                    .api(new MyEditApi().setName(cletName.getText().toString()))
                    .request(new HttpCallback<HttpData<SmsBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<SmsBean> data) {
                            // The preference changes only after the server reports state 0, so a
                            // rejected name leaves the local copy as it was. The saved text is
                            // read from the field when the reply arrives.
                            if (data.getState() == 0) {
                                SpUtils.putString(SettingNameActivity.this, "user_name", cletName.getText().toString());
                                finish();
                            }
                            // The server message is shown on both success and failure.
                            toast(data.getMessage());
                        }
                    });
        }
    }
}
