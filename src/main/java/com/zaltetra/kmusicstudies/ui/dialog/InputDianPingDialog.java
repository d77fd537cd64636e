/*
 * Builds a centered, scale-animated comment dialog tied to a FamilyPracticeDetailsActivity. The
 * caller sets the id, the term id, optional prefill text and a SubmitInputListener. The prefill is
 * written into the field when the dialog shows. Submit posts the field's text with both ids
 * through TermFamilyTaskCommentApi. Only a response with state 0 passes the text to the listener
 * and closes the dialog; any other state shows the server message and leaves the dialog open. A
 * label beside the field tracks its character count.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.TermFamilyTaskCommentApi;
import com.zaltetra.kmusicstudies.http.request.lifeRoleTermFamilyTaskDynamicsApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeDetailsActivity;

public final class InputDianPingDialog {
    public InputDianPingDialog() {
    }

    /** A submit listener under the name some callers use; gets the submitted comment. */
    public interface OnClickListener extends Builder.SubmitInputListener {
        void oncilck(String value);

        @Override
        default void onSubmitSuccess(String content) {
            // Forwards the submit callback to oncilck, so an implementation of this interface can
            // be given to setSetOnClickListener.
            oncilck(content);
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener {

        /**
         * Used as the HTTP callback's listener for the comment request.
         */
        private FamilyPracticeDetailsActivity activity;

        private EditText ed_content;

        private TextView tv_num;

        /**
         * Prefill text, applied in onShow rather than in setContent, so a value set after
         * construction still reaches the field on the next show.
         */
        private String content;

        private SubmitInputListener setOnClickListener;

        public Builder setContent(String s) {
            this.content = s;
            return this;
        }
        private String id;

        public Builder setId(String s) {
            this.id = s;
            return this;
        }

        private String term_id;

        public Builder setTerm_id(String s) {
            this.term_id = s;
            return this;
        }

        public Builder(FamilyPracticeDetailsActivity context) {
            super(context);
            activity = context;
            setContentView(R.layout.dialog_dianping);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            ed_content = findViewById(R.id.ed_content);
            tv_num = findViewById(R.id.tv_num);

            ed_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the length of the whole text, recounted after every edit. For example,
                    // typing "hello" shows 5.
                    tv_num.setText(editable.toString().length()+"");
                }
            });
            // Routes taps on both buttons to onClick below.
            setOnClickListener(R.id.cancel,R.id.submit);

            addOnShowListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel){
                dismiss();
            }
            if (v.getId()==R.id.submit){
                sub_content();
            }

        }

        /**
         * Sends term_id and id exactly as their setters left them, with the field's text as the
         * comment.
         */
        private void sub_content() {
            EasyHttp.post(Builder.this)
                    .api(new TermFamilyTaskCommentApi().
                            setTerm_id(term_id)
                    .setId(id)
                    .setComment(ed_content.getText().toString()))
                    .request(new HttpCallback<HttpData<lifeRoleTermFamilyTaskDynamicsApi.Bean>>(activity){
                        @Override
                        public void onSucceed(HttpData<lifeRoleTermFamilyTaskDynamicsApi.Bean> result) {
                            // State 0 counts as success. The text is read from the field again
                            // when the response arrives, so edits made while the request was in
                            // flight are what the listener receives.
                            if (result.getState()==0){
                                // 将输入的内容回调给监听者
                                    setOnClickListener.onSubmitSuccess(ed_content.getText().toString());

                                dismiss();
                            }else{
                                ToastUtils.showShort(result.getMessage());
                            }
                        }
                    });
        }

        public Builder setSetOnClickListener(SubmitInputListener setOnClickListener) {
            this.setOnClickListener = setOnClickListener;
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {



            // Null and empty prefill both leave the field unchanged, so earlier text survives a
            // reshow.
            if (content != null && !content.isEmpty()){
                ed_content.setText(content);
            }
        }
        public interface SubmitInputListener {
            void onSubmitSuccess(String content);
        }

    }
}
