/*
 * Shows a growth-record web page inside a BrowserView, built from the server host, the "id" value
 * and the stored api_token, with JavaScript enabled. The page calls back into the app through
 * JavaInterface, registered under the name "android". Those calls open a live page, open another
 * in-app web page, or fetch base-place clock details, which then show a description dialog, a
 * video player or an image viewer. The fragment also hands its root view to the host activity's
 * pager at position 1.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.baseplaceNfcclockDetai1Api;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activity.VideoPlayActivity;
import com.zaltetra.kmusicstudies.ui.activity.WebActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  记录成长Fragment
 */
public final class recordOfGrowthFragment extends MyFragment<DetailsOfResearchSitesActivity> {
    //布局
    @BindView(R.id.web)
    BrowserView web;

    public static recordOfGrowthFragment newInstance() {
        return new recordOfGrowthFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_content_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {

        WebSettings webSettings = web.getSettings();
        // Caching is off, so each load fetches the page fresh from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true);//支持js

        // The URL is the server host plus the "mini/#/lesson/grow" route, with the id, the saved
        // api_token and isInApp=1 as query parameters.
        web.loadUrl(EasyConfig.getInstance().getServer().getHost()+"mini/#/lesson/grow?id="+ getString("id")+"&api_token="+SpUtils.getString(getActivity(),"api_token")+"&isInApp=1");

        //注册Javascript接口
        web.addJavascriptInterface(new JavaInterface(getActivity()), "android");

        // The cast requires the host to be a DetailsOfResearchSitesActivity.
        DetailsOfResearchSitesActivity lessonDetailActivity= (DetailsOfResearchSitesActivity) getActivity();

        // Gives the host's pager this fragment's root view under position 1.
        lessonDetailActivity.getPager().setObjectForPosition(getView(), 1);



    }

    @Override
    protected void initData() {


        // Only logs the page address, built without the token; all loading happens in initView.
        System.out.println("网站地址：" + EasyConfig.getInstance().getServer().getHost()+"mini/#/lesson/grow?id="+getString("id")+"&isInApp=1");

    }



    public class JavaInterface {

        /**
         * Context used to start BrowserActivity from the live-page callback.
         */
        private Context mContext;

        JavaInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void JumpToLive(String id) {
            BrowserActivity.start(mContext,EasyConfig.getInstance().getServer().getHost()+"#/im/live?id="+id+"&api_token="+SpUtils.getString(getActivity(),"api_token")+"&isInApp=1");
        }



        /**
         * Expects a JSON string whose ring_clock_id and base_place_id are JSON strings; a number
         * there fails the String cast. Type 1 asks for the description dialog, and the index is
         * unused.
         */
        @JavascriptInterface
        public void JumpToGrowDesc(String strings) {
            try {
                JSONObject jsonObject = new JSONObject(strings);
                String ring_clock_id = (String) jsonObject.get("ring_clock_id");
                String base_place_id = (String) jsonObject.get("base_place_id");
                getBaseplaceNfcclockDetai1(ring_clock_id,base_place_id,1,0);


            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked.
                throw new RuntimeException(e);
            }

        }





        @JavascriptInterface
        public void JumpToGrowImgs(String strings) {
            try {
                JSONObject jsonObject = new JSONObject(strings);
                String ring_clock_id = (String) jsonObject.get("ring_clock_id");
                String base_place_id = (String) jsonObject.get("base_place_id");
                // index must be a JSON integer; it picks which media item to open after the
                // details load.
                int index = (Integer) jsonObject.get("index");
                getBaseplaceNfcclockDetai1(ring_clock_id,base_place_id,2,index);



            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }

        @JavascriptInterface
        public void OpenH5PageFunction(String path) {

            try {
                JSONObject jsonObject = new JSONObject(path);
                Object path1 = jsonObject.get("path");
                Bundle bundle=new Bundle();
                // The path is appended directly after "mini/#" and the token follows with "&", so
                // a path such as "/a?b=1" yields host + "mini/#/a?b=1&api_token=…&isInApp=1".
                bundle.putString("url",EasyConfig.getInstance().getServer().getHost()+"mini/#"+path1+"&api_token="+SpUtils.getString(getActivity(),"api_token")+"&isInApp=1");

                // The built URL reaches WebActivity as the "url" extra.
                ActivityUtils.startActivity(bundle,WebActivity.class);

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }


        }

    }

    /**
     *  基地打卡详情：type为1时显示描述，否则打开对应的图片或视频
     */
    private void getBaseplaceNfcclockDetai1(String ring_clock_id,String base_place_id,int type,int index) {
        // The request is bound to the host activity, and the callback is bound to this fragment.
        EasyHttp.post(getActivity())
                .api(new baseplaceNfcclockDetai1Api()
                        .setBase_place_id(base_place_id)
                        .setRing_cloc_id(ring_clock_id)
                )
                .request(new HttpCallback<HttpData<baseplaceNfcclockDetai1Api.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<baseplaceNfcclockDetai1Api.Bean> result) {
                        // Type 1 shows the description text in a message dialog; any other type
                        // opens the media item at index.
                        if (type ==1){
                            new MessageDialog.Builder(getActivity())
                                    .setText(R.id.tv_message_message,result.getData().getDesc())
                                    .show();
                        }else {
                            List<baseplaceNfcclockDetai1Api.Bean.ImagesDTO> images = result.getData().getImages();
                            // A record with no media does nothing.
                            if (images.size()==0){
                                return;
                            }
                            // index comes from the web page and must lie within images.
                            baseplaceNfcclockDetai1Api.Bean.ImagesDTO imagesDTO=images.get(index);
                            // Type "4" entries play their video by URL and name.
                            if (imagesDTO.getType().equals("4")){
                                VideoPlayActivity.start(getActivity(),imagesDTO.getVideo().getUrl(),imagesDTO.getVideo().getName());

                            }else if (imagesDTO.getType().equals("3")){
                                // Collects the URL of every entry, so positions in imgs match
                                // positions in images and index still points at the tapped item.
                                ArrayList<String>imgs=new ArrayList<>();
                                imgs.clear();
                                for (baseplaceNfcclockDetai1Api.Bean.ImagesDTO bean : result.getData().getImages()) {
                                    imgs.add(bean.getUrl());
                                }
                                // Returns before opening the viewer if no URLs were collected.
                                if (imgs.size()==0)return;
                                ImageActivity.start(getActivity(),imgs,index);

                            }

                        }

                    }
                });
    }

}
