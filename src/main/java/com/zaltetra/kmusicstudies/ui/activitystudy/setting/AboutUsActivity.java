/*
 * Shows the about page: version label, cache size, a server-supplied list of document rows, and
 * fixed rows for agreement, privacy, cache clearing, update check and account cancellation.
 * initView wires the clicks and requests the document list. initData requests version info and
 * stores it in dataBean, which the update row reads later when it is tapped. Document rows and the
 * agreement and privacy rows all go through setPrivacy, which fetches one document by code and
 * opens DocumtActivity with its name and text.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.setting;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.CacheDataManager;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CommonDocumentsApi;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.mine.AppVersionApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.discover.AppVersionBean;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.adapter.documentAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.UpdateDialog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;
import com.zaltetra.widget.layout.SettingBar;

import java.util.List;

public final class AboutUsActivity extends MyActivity {
    @BindView(R.id.sb_agreement)
    SettingBar sbAgreement;
    @BindView(R.id.sb_privacy)
    SettingBar sbPrivacy;
    @BindView(R.id.sb_cache)
    SettingBar sbCache;
    @BindView(R.id.sb_update)
    SettingBar sbUpdate;
    @BindView(R.id.sb_logout)
    SettingBar sbLogout;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.riv_update_hint)
    RCRelativeLayout rivUpdateHint;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.to_ba)
    TextView to_ba;
    /**
     * Holds the rows returned by setPrivacyList; a tapped row hands its code to setPrivacy.
     */
    private documentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setTitle("关于乐研学");
        to_ba.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Taps on each of these ids are routed to onClick below.
        setOnClickListener(R.id.to_ba, R.id.sb_agreement, R.id.sb_privacy, R.id.sb_cache, R.id.sb_update, R.id.sb_logout);
        sbCache.setRightText(CacheDataManager.getTotalCacheSize(this));
        tvCode.setText("V" + AppConfig.getVersionName());
        // The hint stays hidden and the update text stays blank until setUpada gets a reply whose
        // update flag is not "0".
        rivUpdateHint.setVisibility(View.GONE);
        sbUpdate.setRightText("");
        adapter = new documentAdapter();
        rv_list.setAdapter(adapter);
        // A tapped document row takes the same path as the fixed agreement and privacy rows:
        // setPrivacy with the row's code.
        adapter.setOnSettingBarListeren(new documentAdapter.OnSettingBarListeren() {
            @Override
            public void onClick(String code) {
                setPrivacy(code);
            }
        });
        setPrivacyList();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The record link is sent out as a VIEW intent, so whatever app handles web links
            // opens it.
            case R.id.to_ba:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://beian.miit.gov.cn/");
                intent.setData(content_url);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.sb_agreement:
                setPrivacy("agreement");
                break;
            case R.id.sb_privacy:
                setPrivacy("privacy");
                break;
            case R.id.sb_cache:
                // Glide clears its memory cache on the main thread, but its disk cache must be
                // cleared off the main thread, hence the separate thread.
                Glide.get(getActivity()).clearMemory();
                new Thread(() -> Glide.get(getActivity()).clearDiskCache()).start();
                CacheDataManager.clearAllCache(this);
                // The size is read again after 500 ms so the background deletion has time to run;
                // the figure shown is whatever is left at that moment.
                postDelayed(() -> {
                    sbCache.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    toast("清除成功");
                }, 500);
                break;
            case R.id.sb_update:
                // dataBean stays null until setUpada gets a state 0 reply, so a tap before then
                // does nothing.
                if (dataBean == null) {
                    return;
                } else if (dataBean.getUpdate().equals("0")) {
                    toast("当前版本为最新版本，无需更新");
                    return;
                } else if (!dataBean.getUpdate().equals("0") && !dataBean.getVersion().equals(AppConfig.getVersionName())) {
                    rivUpdateHint.setVisibility(View.VISIBLE);
                    sbUpdate.setRightText("新版本" +dataBean.getVersion());
                    // A flag of "2" makes the dialog a forced update; any other non-"0" flag
                    // allows it to be skipped.
                    new UpdateDialog.Builder(this)
                            // 版本名
                            .setVersionName(String.format("V%s版本上线啦", dataBean.getVersion()))
                            // 是否强制更新
                            .setForceUpdate(dataBean.getUpdate().equals("2"))
                            // 更新日志
                            .setUpdateLog(dataBean.getDesc())
                            // 下载路径
                            .setDownloadUrl(dataBean.getUrl())
                            .show();
                    return;
                }
                break;
            case R.id.sb_logout:
                // Account cancellation opens BrowserActivity with the "write_off" key and an empty
                // second argument.
                BrowserActivity.start(getActivity(), "write_off","");
                break;
        }

    }

    /**
     * Posts CommonDocumentsApi; on state 0 the returned list replaces all adapter rows, otherwise
     * the server message is toasted.
     */
    private void setPrivacyList() {
        EasyHttp.post(this)
                .api(new CommonDocumentsApi())
                .request(new HttpCallback<HttpData<List<CommonDocumentsApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CommonDocumentsApi.Bean>> data) {
                        if (data.getState() == 0) {
                            adapter.setNewInstance(data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the document for code, such as "agreement", "privacy" or a row's code, and opens it
     * on state 0; otherwise it toasts the server message.
     */
    private void setPrivacy(String code) {
        EasyHttp.post(this)
                .api(new DocumentApi().setCode(code))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            // The document name becomes the "title" extra and its value the
                            // "comment" extra.
                            startActivity(new Intent(AboutUsActivity.this, DocumtActivity.class).putExtra("title", data.getData().getName()).putExtra("comment", data.getData().getValue()));
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        setUpada();
    }

    /**
     * Last version info from setUpada; onClick reads it for the update row.
     */
    private AppVersionBean dataBean;

    /**
     * Posts AppVersionApi; on state 0 it keeps the result in dataBean and shows the hint when the
     * flag is not "0".
     */
    private void setUpada() {
        EasyLog.print("+++++++" + AppConfig.getVersionName());
        EasyHttp.post(this)
                .api(new AppVersionApi())
                .request(new HttpCallback<HttpData<AppVersionBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AppVersionBean> data) {
                        if (data.getState() == 0) {
                            dataBean = data.getData();
                            if (!dataBean.getUpdate().equals("0")) {
                                rivUpdateHint.setVisibility(View.VISIBLE);
                                // This label uses the value stored under "isUpdates" in SpUtils
                                // rather than dataBean's version; tapping the update row replaces
                                // it with dataBean.getVersion().
                                sbUpdate.setRightText("新版本" +SpUtils.getString(getActivity(),"isUpdates"));
                            }

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
}
