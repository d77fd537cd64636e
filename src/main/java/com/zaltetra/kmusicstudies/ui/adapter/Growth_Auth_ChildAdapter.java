/*
 * Renders one section per subject: a title, a "more" link to Growth_Content_ListActivity, and a
 * nested RecyclerView of course cards. convert copies each course of the section into the bean
 * type that Growth_ArthAdapter expects and hands the result to a fresh inner adapter.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.V2GrowthRecommendsApi;
import com.zaltetra.kmusicstudies.http.request.v2GrowthTypeCoursesApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.Growth_Content_ListActivity;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Growth_Auth_ChildAdapter extends BaseQuickAdapter<v2GrowthTypeCoursesApi.Bean.DataData, BaseViewHolder> {
    public Growth_Auth_ChildAdapter() {
        super(R.layout.item_grow_auth_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, v2GrowthTypeCoursesApi.Bean.DataData item) {
        holder.setText(R.id.title_name, item.getSubject_name());
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(Growth_Content_ListActivity.class);
            }
        });
        RecyclerView ga_list = holder.getView(R.id.ga_list);
        // A new inner adapter is created on every bind, so the nested list only ever holds the
        // current section's courses.
        Growth_ArthAdapter arthAdapter = new Growth_ArthAdapter();
        // The nested RecyclerView is reused across binds. Without this guard, each bind would add
        // another GridSpacingItemDecoration and the offsets would stack.
        if (ga_list.getItemDecorationCount() == 0) {
            ga_list.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        }
        ga_list.setAdapter(arthAdapter);
        List<V2GrowthRecommendsApi.Bean.DataDataX.DataData> list = new ArrayList<V2GrowthRecommendsApi.Bean.DataDataX.DataData>();
        list.clear();
        // Each course becomes one card. An empty courses list gives an empty inner list.
        for (int i = 0; i < item.getCourses().size(); i++) {
            V2GrowthRecommendsApi.Bean.DataDataX.DataData bean = new V2GrowthRecommendsApi.Bean.DataDataX.DataData();
            bean.setId(item.getCourses().get(i).getId());
            // The image fields are copied one by one into a new ImageData, because the two API
            // classes use different nested types.
            V2GrowthRecommendsApi.Bean.DataDataX.DataData.ImageData imgbean = new V2GrowthRecommendsApi.Bean.DataDataX.DataData.ImageData();
            imgbean.setThumbnail_url(item.getCourses().get(i).getImage().getThumbnail_url());
            imgbean.setUrl(item.getCourses().get(i).getImage().getUrl());
            imgbean.setId(item.getCourses().get(i).getImage().getId());
            imgbean.setThumbnail_height(item.getCourses().get(i).getImage().getThumbnail_height());
            imgbean.setThumbnail_width(item.getCourses().get(i).getImage().getThumbnail_width());
            imgbean.setSize(item.getCourses().get(i).getImage().getSize());
            bean.setImage(imgbean);
            bean.setLearn_count(item.getCourses().get(i).getLearn_count());
            // The subject name is taken from the section, not the course, so every card in one
            // section shows the same subject.
            bean.setSubject_name(item.getSubject_name());
            bean.setName(item.getCourses().get(i).getName());
            list.add(bean);
        }
        // setNewInstance makes this list the inner adapter's data and refreshes it.
        arthAdapter.setNewInstance(list);
    }
}
