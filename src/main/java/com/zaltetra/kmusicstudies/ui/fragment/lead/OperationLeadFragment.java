/*
 * Shows a lesson's homework assignment in a header above a list of excellent student submissions.
 * setData fills the header texts, loads the assignment HTML into a web view and replaces the
 * adapter's rows. When the page finishes loading, MyWebViewClient waits a second, records the
 * tallest measured height in webViewHeights, and collapses the view to 300 px if it is taller; the
 * bottom label then switches between that stored height and 300. Each row binds one submission,
 * opens detail screens on click and toggles its like through CommentThumbApi, updating the row in
 * place on success.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.assistant.LessonAssistantDetailApi;
import com.zaltetra.kmusicstudies.http.request.guest.LessonGustDetailApi;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.teacher.LessonTeacherDetailApi;
import com.zaltetra.kmusicstudies.http.request.tutor.LessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeworkActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.HomeWorkDetailsJobActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.StretchyTextView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class OperationLeadFragment extends MyFragment<CopyActivity> {

    public static OperationLeadFragment newInstance() {
        return new OperationLeadFragment();
    }

    @BindView(R.id.rec_schooltame)
    RecyclerView rec_journey;
    private OperationFragmentAdapter journeyFragmentAdapter;

    /**
     * Set by setData and read by updateData to choose which detail request to send.
     */
    String type;
    String typeid;
    private LinearLayout ll_def;
    private TextView errInfo;

    private BrowserView webview;
    /**
     * Written by JavaInterface.getBodyHeight with the integer part of a height reported from page
     * script.
     */
    int webViewHeight ;
    /**
     * Largest height measured for the current page, reset to 0 by setData; used as the expanded
     * height and compared against the 300 px collapse limit.
     */
    int webViewHeights ;
    private StretchyTextView tv_comment;
    private TextView tv_title;
    private TextView tv_comment_num;
    private TextView bottom_textview;
    private TextView tv_register_titles;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_operation;
    }

    @Override
    protected void initView() {
        LinearLayoutManager lin = new LinearLayoutManager(getActivity());
        lin.setOrientation(LinearLayoutManager.VERTICAL);
        lin.setSmoothScrollbarEnabled(true);
        lin.setAutoMeasureEnabled(true);
        rec_journey.setLayoutManager(lin);
        // Fixed size and disabled nested scrolling leave scrolling to the enclosing container,
        // while auto-measure lets the list size itself to all rows.
        rec_journey.setHasFixedSize(true);
        rec_journey.setNestedScrollingEnabled(false);
        journeyFragmentAdapter = new OperationFragmentAdapter();
        rec_journey.setAdapter(journeyFragmentAdapter);
        // The header is inflated against the list for its layout params but not attached;
        // addHeaderView below inserts it ahead of the data rows.
        View header_lead_operation = LayoutInflater.from(getActivity()).inflate(R.layout.header_lead_operation, rec_journey, false);
        ll_def = header_lead_operation.findViewById(R.id.ll_def);
        errInfo = header_lead_operation.findViewById(R.id.errInfo);
       tv_title = header_lead_operation.findViewById(R.id.tv_title);
       bottom_textview = header_lead_operation.findViewById(R.id.bottom_textviews);
        webview = header_lead_operation.findViewById(R.id.webview);

        webview.setBrowserViewClient(new MyWebViewClient());
        WebSettings ws = webview.getSettings();
        //设置字体大小
        ws.setDefaultFontSize(15);

        //启用JavaScript，用于调整网页中的图片
        ws.setJavaScriptEnabled(true);

        tv_comment = header_lead_operation.findViewById(R.id.tv_comment);
        tv_comment_num = header_lead_operation.findViewById(R.id.tv_comment_num);
        tv_comment.setContentTextSize(16);
        tv_comment.setContentTextColor(getResources().getColor(R.color.text_404046));
        tv_register_titles = header_lead_operation.findViewById(R.id.tv_register_titles);
        tv_register_titles.setVisibility(View.GONE);
        //添加头布局
        journeyFragmentAdapter.addHeaderView(header_lead_operation);
        FragmentCopyActivity iv_lesson_image = (FragmentCopyActivity) getActivity();
        // Casting requires the host to be a FragmentCopyActivity, otherwise this throws
        // ClassCastException; the fragment's root view is handed to the host's lead pager for
        // position 2.
        iv_lesson_image.getPagerLead().getPager().setObjectForPosition(getView(), 2);

        bottom_textview.setText("--  展开更多  --");
        bottom_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand or collapse state is read from the label text itself, so this string
                // must match the ones set when collapsing and in onPageFinished exactly.
                if (bottom_textview.getText().toString().equals("--  展开更多  --")){
                    bottom_textview.setText("--  收起  --");
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                    // Expanding restores the full height recorded after the page was measured.
                    linearParams2.height = webViewHeights;
                    webview.setLayoutParams(linearParams2);
                }else{

                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                    // 300 is the same collapsed height that onPageFinished applies.
                    linearParams2.height = 300;
                    webview.setLayoutParams(linearParams2);
                    bottom_textview.setText("--  展开更多  --");
                }

            }
        });
    }

    @Override
    protected void initData() {


    }

    public void setData(LessonDetailBean studentsBean,String type, String typeid) {
        this.type = type;
        this.typeid = typeid;
        // The count is the size of the submission list, wrapped in brackets, e.g. three
        // submissions give "(3)".
        tv_comment_num.setText(String.format("(%s)",studentsBean.getExcellent_practices().size()));
        tv_title.setText(studentsBean.getPractice().getName());
        tv_comment.setMaxLineCount(4);
        tv_comment.setContent(studentsBean.getPractice().getContent());
        // Clearing the stored height and returning the view to WRAP_CONTENT lets the new page be
        // measured at its natural height instead of a previous 300 px cap.
        webViewHeights = 0;
        LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webview.getLayoutParams();
        webParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        webview.setLayoutParams(webParams);
        webview.loadDataWithBaseURL(null,getNewData(studentsBean.getPractice().getContent()),"text/html","utf-8",null);

        // An empty assignment shows the placeholder block with its "no homework yet" message
        // instead.
        if (studentsBean.getPractice().getContent().equals("")){
            ll_def.setVisibility(View.VISIBLE);
            errInfo.setText("还没有作业哦~");
        }else{
            ll_def.setVisibility(View.GONE);
        }
            tv_register_titles.setVisibility(View.GONE);
        tv_register_titles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeworkActivity with the assignment id and an empty student_id; result
                // code 101 hides the title again, and other results are ignored.
                startActivityForResult(new Intent(getActivity(), HomeworkActivity.class).putExtra("id",studentsBean.getPractice().getId()).putExtra("student_id",""),new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode==101){
                            tv_register_titles.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Replaces all rows with the new submissions; the header stays in place.
        journeyFragmentAdapter.setList(studentsBean.getExcellent_practices());
    }

    /**
     * Relies on type and typeid from an earlier setData call, picks one of four detail requests by
     * type, and sends nothing for any other value. A state of 0 re-runs setData with the returned
     * lesson; any other state shows the server message as a toast.
     */
    private void updateData() {
            if (type.equals("guests")){
                EasyHttp.post(this).api(new LessonGustDetailApi().setId(typeid)).request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonDetailBean> result) {
                        if (result.getState()==0) {
                            setData(result.getData(),type,typeid);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            }else if (type.equals("assistants")){
                EasyHttp.post(this).api(new LessonAssistantDetailApi().setId(typeid)).request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonDetailBean> result) {
                        if (result.getState()==0) {
                            setData(result.getData(),type,typeid);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            }else if (type.equals("teacher")){
                EasyHttp.post(this).api(new LessonTeacherDetailApi().setId(typeid)).request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonDetailBean> result) {
                        if (result.getState()==0) {
                            setData(result.getData(),type,typeid);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            }else if (type.equals("course")){
                EasyHttp.post(this).api(new LessonDetailApi().setId(typeid)).request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonDetailBean> result) {
                        if (result.getState()==0) {
                            setData(result.getData(),type,typeid);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            }


    }
    /**
     * The type argument picks the compound-drawable slot in setCompoundDrawables order: 0 left, 1
     * top, 2 right, 3 bottom; any other value clears all four.
     */
    private void setDrawable(TextView myTextview,int drawa,int type){
        Drawable drawable = getResources().getDrawable(drawa);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type==0?drawable:null,type==1?drawable:null,type==2?drawable:null,type==3?drawable:null);
    }
    public class JavaInterface {

        private Context mContext;
        //加载网页时，JS调用Android中的方法来获取高度值
        JavaInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void getBodyHeight(String height){
            EasyLog.print( "webViewHeight" + webViewHeight);
            // Keeps only the part before the first dot, e.g. "523.75" becomes 523; a non-numeric
            // string throws NumberFormatException.
            int number = Integer.parseInt(height.split("[.]")[0]);
            webViewHeight = number;
        }

    }
    /**
     * Runs script on the webview field rather than the parameter, capping every image at the page
     * width with proportional height so wide images do not stretch the measured height.
     */
    private void imgReset(WebView webView) {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }
    /**
     * Handles page completion for the header's web view and keeps clicked links inside it.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            imgReset(view);
            // The worker thread only schedules the measurement; the work itself runs after a 1000
            // ms delay, giving images and layout time to settle.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postDelayed(()->{
                        // Keeps the maximum seen so far, so a smaller later measurement never
                        // shrinks the stored height.
                        if (webview.getHeight() > webViewHeights){
                            webViewHeights = webview.getHeight();
                        }
                        // Example: a measured height of 820 collapses the view to 300 and shows
                        // the expand label, which later restores 820; a height of 250 hides the
                        // label and leaves the view at its natural size.
                        if (webViewHeights > 300){
                            bottom_textview.setVisibility(View.VISIBLE);
                            bottom_textview.setText("--  展开更多  --");
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                            linearParams2.height = 300;
                            webview.setLayoutParams(linearParams2);
                        }else{
                            bottom_textview.setVisibility(View.GONE);
                        }
                        EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    },1000);

                }
            }).start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same view and returns true so the navigation is not passed on
            // to another app.
            view.loadUrl(url);
            return true;
        }

    }
    /**
     * On message 1, re-measures the web view after a one-second delay and raises webViewHeights if
     * the view has grown, without changing its layout or the label.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                postDelayed(()->{
                    if (webview.getHeight() > webViewHeights){
                        webViewHeights = webview.getHeight();
                    }
                    EasyLog.print(webview.getHeight() + ".getHeight()" +  (webViewHeights > 300));

                },1000);
            }
        }

    };
    /**
     * Binds each excellent submission to the adapter_operation row layout.
     */
    class OperationFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.ExcellentPracticesBean, BaseViewHolder> {

        OperationFragmentAdapter() {
            super(R.layout.adapter_operation);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonDetailBean.ExcellentPracticesBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getStudent_sex(),helper.getView(R.id.iv_image),s.getStudent_avatar().getUrl());
            // setGone hides a view when its condition is true: the male tag is hidden for sex "2",
            // the female tag for sex "1", and the excellent badge when is_excellent is "2".
            helper.setText(R.id.tv_name,s.getStudent_name()).setGone(R.id.tv_man,s.getStudent_sex().equals("2")).setGone(R.id.tv_woman,s.getStudent_sex().equals("1")).
                    setText(R.id.tv_grade,s.getStudent_classes()).setText(R.id.tv_comment,s.getContent()).
                    setText(R.id.tv_title,s.getTitle()).setGone(R.id.iv_excellect,s.getIs_excellent().equals("2")).setText(R.id.tv_like_num ,s.getThumb_count()).setText(R.id.tv_comment_num,s.getComment_count());

            // Holder positions include the header, so the header count is subtracted; with one
            // header and five rows the last row is at position 5, and 5 - 1 equals size - 1 = 4,
            // hiding its divider.
            helper.setGone(R.id.ll_line,getData().size()-1==helper.getPosition()-getHeaderLayoutCount());

            // Shows the liked icon when the item is already liked, and the unliked icon otherwise.
            if (s.getIs_thumb().equals("1")){

                setDrawable(helper.getView(R.id.tv_like_num),R.drawable.study_post_like_icon_pre,0);
            }else{
                setDrawable(helper.getView(R.id.tv_like_num),R.drawable.study_post_like_icon_nor,0);
            }
            // Tapping the row opens the job details screen for this submission's id.
            helper.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), HomeWorkDetailsJobActivity.class).putExtra("id",s.getId()));

                }
            });
            helper.getView(R.id.tv_comment_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the comment details for this submission; the returned result is not
                    // used.
                    startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id",s.getId()),new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {

                        }
                    });
                }
            });
            helper.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the opposite of the current state: a liked item ("1") is sent "0",
                    // and any other value is sent "1".
                    // The callback's listener is the host activity cast to OnHttpListener.
                    EasyHttp.post(getActivity()).api(new CommentThumbApi().setId(s.getId()).setIs_thumb(s.getIs_thumb().equals("1")?"0":"1")).request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            if (result.getState()==0){
                                // The flag flips only after the server reports state 0, so a
                                // failed request leaves the row unchanged.
                                s.setIs_thumb(s.getIs_thumb().equals("1")?"0":"1");
                                // The count follows the new flag, e.g. liked with count "7"
                                // becomes unliked with "6"; a count that is not a plain integer
                                // throws NumberFormatException.
                                s.setThumb_count(s.getIs_thumb().equals("0")?(Integer.parseInt(s.getThumb_count())-1) + "":(Integer.parseInt(s.getThumb_count())+1) + "");
                                // Icon and text are updated directly on this holder rather than
                                // through a rebind, matching the data changes just made to the
                                // item.
                                if (s.getIs_thumb().equals("1")) {
                                    setDrawable(helper.getView(R.id.tv_like_num),R.drawable.study_post_like_icon_pre,0);
                                    helper.setText(R.id.tv_like_num,s.getThumb_count());
                                }else{
                                    helper.setText(R.id.tv_like_num,s.getThumb_count());
                                    setDrawable(helper.getView(R.id.tv_like_num),R.drawable.study_post_like_icon_nor,0);
                                }
                            }else{
                                toast(result.getMessage());
                            }

                        }
                    });
                }
            });

        }
    }
}
