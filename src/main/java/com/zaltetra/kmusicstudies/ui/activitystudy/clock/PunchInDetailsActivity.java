/*
 * Shows one clock-in comment in full, parsed from JSON in the "strData" extra: the author's avatar
 * and name, the time with the author's clock-in streak, the text, the reply count and the replies.
 * Nothing is fetched. Every field comes from the parsed bean, so the reply list holds only what
 * the caller serialized.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * The whole text of a long comment under a clock-in post, with its first replies. PunchDetailsActivity
 * opens it with the comment as JSON in the "strData" extra when the comment's text is expanded.
 */
public final class PunchInDetailsActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in_details;
    }

    @Override
    protected void initView() {
        setTitle("评论详情");
    }

    @Override
    protected void initData() {
        // Gson returns null when there is no JSON to parse. The screen then closes instead of
        // showing empty fields.
        ClockdynamicCommentsBean.DataBean comment = new Gson().fromJson(getString("strData"), ClockdynamicCommentsBean.DataBean.class);
        if (comment == null) {
            finish();
            return;
        }
        ImageLoaderUtil.loadImg((RCImageView) findViewById(R.id.riv_header), comment.getUser_avatar().getUrl());
        ((TextView) findViewById(R.id.tv_name)).setText(comment.getUser_name());
        ((TextView) findViewById(R.id.tv_times)).setText(String.format("%s . 已打卡%s天", comment.getCreated_at(), comment.getClock_last_days()));
        ((TextView) findViewById(R.id.tv_content)).setText(comment.getContent());
        ((TextView) findViewById(R.id.tv_all_comment)).setText(String.format("%s条回复", comment.getReplies_count()));
        RecyclerView replies = findViewById(R.id.recy_comment_list);
        replies.setLayoutManager(new LinearLayoutManager(this));
        // Inline adapter: each reply is a single line, "name: text".
        BaseQuickAdapter<ClockdynamicCommentsBean.DataBean.RepliesBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ClockdynamicCommentsBean.DataBean.RepliesBean, BaseViewHolder>(R.layout.adapter_comment_open) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, ClockdynamicCommentsBean.DataBean.RepliesBean reply) {
                        holder.setText(R.id.tv_comment, reply.getUser_nameX() + ": " + reply.getContentX());
                    }
                };
        replies.setAdapter(adapter);
        // The replies go in exactly as they sit in the parsed comment.
        adapter.setList(comment.getReplies());
    }
}
