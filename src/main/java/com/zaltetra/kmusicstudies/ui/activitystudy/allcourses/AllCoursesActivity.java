/*
 * Loads the list of course categories with one POST request and shows each category as a row with
 * an image, name and description. On success the adapter is created, attached and filled in one
 * step. Tapping a row opens CoursesDetailActivity and passes the category id under the "id" extra.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.allcourses;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.allcourses.CompanyLessonClassesApi;
import com.zaltetra.kmusicstudies.http.response.CompanyLessonClassesBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class AllCoursesActivity extends MyActivity {
    @BindView(R.id.rcy_study)
    RecyclerView rcyStudy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_couses;
    }

    @Override
    protected void initView() {
        // The list cannot lay out any rows without a layout manager; rows themselves arrive later
        // from the request in initData.
        rcyStudy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        EasyHttp.post(this).api(new CompanyLessonClassesApi()).request(new HttpCallback<HttpData<CompanyLessonClassesBean>>(this) {
            @Override
            public void onSucceed(HttpData<CompanyLessonClassesBean> result) {
                // Only state 0 counts as success; any other state shows the server message and
                // leaves the list without an adapter.
                if (result.getState() == 0) {
                   // A new adapter is created and attached only when a successful response
                   // arrives, so the list stays empty until then.
                   AllCoursesAdapter allCoursesAdapter=new AllCoursesAdapter();
                    rcyStudy.setAdapter(allCoursesAdapter);
                    // The rows are the inner data list nested inside the response payload.
                    allCoursesAdapter.setList(result.getData().getData());
                } else {
                    toast(result.getMessage());
                }
            }
        });
    }

    class AllCoursesAdapter extends BaseQuickAdapter<CompanyLessonClassesBean.DataBean, BaseViewHolder> {
        public AllCoursesAdapter() {
            super(R.layout.adapter_all_courses);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CompanyLessonClassesBean.DataBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_img2), item.getImage().getUrl());
            baseViewHolder.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_connect, item.getDesc());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads this value back with getString("id"), both for its
                    // header request and as the type of its lesson list request.
                    startActivity(new Intent(AllCoursesActivity.this, CoursesDetailActivity.class)
                            .putExtra("id", item.getId())
                    );
                }
            });
        }
    }
}
