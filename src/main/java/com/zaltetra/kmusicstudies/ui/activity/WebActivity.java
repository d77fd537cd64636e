/*
 * Web page screen that loads the "url" extra into a BrowserView and exposes a JavaScript bridge to
 * it. When page script calls the bridge with a JSON argument, the ids are parsed and the
 * place-clock detail is requested over HTTP. The reply either shows a description dialog or opens
 * one media item: a video in VideoPlayActivity, or an image in ImageActivity.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.baseplaceNfcclockDetai1Api;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebActivity extends MyActivity {

    @BindView(R.id.id_web)
    BrowserView web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Caching is off, so every load hits the network. The wide viewport and overview mode
        // scale the page to the screen, and JavaScript is needed for the page to call the bridge.
        WebSettings webSettings = web.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setJavaScriptEnabled(true); //设置运行网页加载js
          String url = getString("url");

      web.loadUrl(url);
        // Page script reaches JavaInterface through the global name android, e.g.
        // android.JumpToGrowImgs(json).
        web.addJavascriptInterface(new JavaInterface(getActivity()), "android");
    }

    /**
     * Posts the clock and place ids. For type 1 the returned description is shown in a dialog.
     * Otherwise the item at index in the returned images list is opened.
     */
    private void getBaseplaceNfcclockDetai1(String ringClockId,String basePlaceId,int type,int index){
        EasyHttp.post(getActivity())
                .api(new baseplaceNfcclockDetai1Api()
                        .setBase_place_id(basePlaceId)
                        .setRing_cloc_id(ringClockId))
                .request(new HttpCallback<HttpData<baseplaceNfcclockDetai1Api.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<baseplaceNfcclockDetai1Api.Bean> data) {
                        if (type == 1) {

                            new MessageDialog.Builder(getActivity())
                                    .setText(R.id.tv_message_message,data.getData().getDesc())
                                    .show();
                            return;
                        }

                        List<baseplaceNfcclockDetai1Api.Bean.ImagesDTO> images = data.getData().getImages();
                        // An empty list opens nothing.
                        if (images.size() == 0) {
                            return;
                        }
                        // The index must be within the list, or get throws.
                        baseplaceNfcclockDetai1Api.Bean.ImagesDTO imagesDTO = images.get(index);
                        if (imagesDTO.getType().equals("4")) {//视频
                            VideoPlayActivity.start(getActivity(),imagesDTO.getVideo().getUrl(),imagesDTO.getVideo().getName());
                        }else if (imagesDTO.getType().equals("3")) {//图片
                            // The URLs of every item are collected, not just the images, so
                            // positions still match index. With items [video, image, image] and
                            // index 2, three URLs are passed and the viewer opens on the third.
                            ArrayList<String> list = new ArrayList<>();
                            list.clear();
                            for (baseplaceNfcclockDetai1Api.Bean.ImagesDTO dto : data.getData().getImages()) {
                                list.add(dto.getUrl());
                            }
                            if (list.size() == 0) {
                                return;
                            }
                            ImageActivity.start(getActivity(), list ,index);
                        }
                    }
                });
    }

    public class JavaInterface {

        private Context mContext;

        JavaInterface(Context c) {/* 参数c为主activity或其上下文 */
            mContext = c;
        }

        @JavascriptInterface
        public void JumpToGrowImgs(String ad){//参数ad传入为json格式,{'base_place_id':,'ring_clock_id':,'index':}
            // Both ids must be JSON strings and index a JSON integer, or the casts throw. For
            // example, {"ring_clock_id":"7","base_place_id":"3","index":1} requests with type 2
            // and opens item 1.
            try {
                JSONObject jsonObject = new JSONObject(ad);
                String ring_clock_id = (String) jsonObject.get("ring_clock_id");
                String base_place_id = (String) jsonObject.get("base_place_id");
                Integer index = (Integer)jsonObject.get("index");

                getBaseplaceNfcclockDetai1(ring_clock_id,base_place_id,2,index);
            } catch (JSONException e) {
                // Malformed JSON is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
