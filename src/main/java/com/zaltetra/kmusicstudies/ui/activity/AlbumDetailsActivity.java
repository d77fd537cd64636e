/*
 * Shows one course album: a header with term, class, date range and item count, and below it a
 * three-column grid of photo and video thumbnails loaded page by page. initData sends two
 * independent requests, one for the header details and one for the current page of items.
 * Pull-to-refresh resets page to 1, load-more advances it, and a REFRESH_DELET event-bus message
 * also reloads from page 1. The download button fetches page 1 of the AlbumPhotoAllotosApi list
 * and saves each entry's image one after another, with the datasize field as the cursor shared by
 * the chained download callbacks.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.album.AlbumDetailApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumPhotoAllotosApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumPhotosApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumDetailBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotosBean;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.configs;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailsActivity extends MyActivity {

    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Page number of the latest photo request, starting at 1; refresh sets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;
    private CourseAlbumAdapter curriculumAdapter;
    /**
     * Header views are found in the header layout inflated in initView, not through BindView, so
     * they stay null until initView has run.
     */
    private TextView tv_name;
    private TextView tv_class_type;
    private TextView tv_class_name;
    private TextView tv_time;
    private TextView tv_num;
    @BindView(R.id.all_download)
    ImageView all_download;
    /**
     * Placeholder overlay for the header fields, cleared only after a successful detail response.
     */
    private Broccoli mBroccoli;
    /**
     * Index of the entry being downloaded in allDownLoad; it is shared across the chained
     * callbacks and reset to 0 after the last entry or on an error.
     */
    private int datasize = 0;

    /**
     * 初始化站位布局
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.tv_name, R.id.tv_class_name, R.id.tv_time, R.id.tv_num);
        mBroccoli.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_albumdetaikschild;
    }

    @Override
    protected void initView() {
        getTitleBar().setVisibility(View.VISIBLE);
        setTitle("课程相册");
        // Registration must precede any event delivery to onMessageEvent and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initPlaceholders();
        recyHist.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        curriculumAdapter = new CourseAlbumAdapter();
        recyHist.setAdapter(curriculumAdapter);
        // Inflated against recyHist with attachToRoot false so it gets the list's layout params,
        // then added to the adapter as a header at adapter position 0.
        View head_view = LayoutInflater.from(getActivity()).inflate(R.layout.header_coursealbum, recyHist, false);
        tv_name = head_view.findViewById(R.id.tv_name);
        tv_class_type = head_view.findViewById(R.id.tv_class_type);
        // Stays hidden until the detail response's term type decides its visibility.
        tv_class_type.setVisibility(View.GONE);
        tv_class_name = head_view.findViewById(R.id.tv_class_name);
        tv_time = head_view.findViewById(R.id.tv_time);
        tv_num = head_view.findViewById(R.id.tv_num);
        curriculumAdapter.addHeaderView(head_view);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reload from the first page; initData replaces the list rather than appending
                // when page is 1.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Request the next page; if that request returns a non-zero state, initData steps
                // page back.
                page = page + 1;
                initData();
            }
        });
        all_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setmDialog(null);
                showDialog("下载中...");
                // On a zero state the dialog stays up and allDownLoad hides it when the chain ends
                // or fails; it is hidden here only for a non-zero state.
                EasyHttp.post(AlbumDetailsActivity.this)
                        .api(new AlbumPhotoAllotosApi().setPage("1").setId(getString("id")))
                        .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>(AlbumDetailsActivity.this) {
                            // Empty overrides replace HttpCallback's own start and end handling
                            // for this request.
                            @Override
                            public void onStart(Call call) {
                            }

                            @Override
                            public void onEnd(Call call) {
                            }

                            @Override
                            public void onSucceed(HttpData<AlbumPhotoAllotosBean> data) {
                                if (data.getState() == 0) {
                                    allDownLoad(data.getData().getData());
                                } else {
                                    toast(data.getMessage());
                                    hideDialog();
                                }
                            }
                        });
            }
        });
    }


    /**
     * Downloads the entry at datasize and, on completion, advances datasize and calls itself
     * again, so entries are fetched one at a time in list order. With 3 entries, completions at
     * index 0 and 1 move datasize to 1 and 2; at index 2, which equals size - 1, the success toast
     * shows and datasize returns to 0. An empty list only hides the dialog.
     */
    private void allDownLoad(List<AlbumPhotoAllotosBean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data.size() > 0){
                    EasyHttp.download(getActivity())
                            .method(HttpMethod.GET)
                            .file(configs.VIDEO_STORAGE_DIR_VIDEO + "/" + System.currentTimeMillis() + ".jpg")
                            .url(data.get(datasize).getImage().getUrl())
                            .listener(new OnDownloadListener() {
                                @Override
                                public void onStart(File file) {
                                }

                                @Override
                                public void onProgress(File file, int progress) {
                                }

                                @Override
                                public void onComplete(File file) {
                                    if (datasize == data.size()-1){
                                        toast("下载成功,请移步相册查看");
                                        hideDialog();
                                        datasize = 0;
                                    }else {
                                        // The next download is started before the current file is
                                        // registered with the gallery below.
                                        datasize ++;
                                        allDownLoad(data);
                                    }
                                    // Registers the saved file with the image gallery; if that
                                    // throws FileNotFoundException, a media-scanner broadcast for
                                    // the file is sent instead.
                                    try {
                                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                    } catch (FileNotFoundException se) {
                                        se.printStackTrace();
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
                                        sendBroadcast(intent);
                                    }
                                }

                                @Override
                                public void onError(File file, Exception e) {
                                    // A failure ends the chain, so the remaining entries are not
                                    // attempted, and the reset cursor makes the next bulk download
                                    // start again at index 0.
                                    toast("下载失败");
                                    hideDialog();
                                    datasize = 0;
                                }

                                @Override
                                public void onEnd(File file) {
                                }
                            }).start();
                }else {
                    hideDialog();
                }
            }
        });
    }

    /**
     * Runs on the main thread; only the REFRESH_DELET message triggers a reload from page 1, and
     * every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("REFRESH_DELET")){
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the detail request and the photo-page request back to back; each completes on its own,
     * so the header and the grid may update in either order. Both requests use the album id from
     * getString("id").
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new AlbumDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<AlbumDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumDetailBean> data) {
                        if (data.getState() == 0) {
                            tv_name.setText(data.getData().getData().getTerm_name());
                            tv_class_name.setText(data.getData().getData().getClass_name());
                            // The count is followed by 张, so a count of 12 shows as 12张.
                            tv_num.setText(String.format("%s张", data.getData().getData().getCount()));
                            tv_time.setText(String.format("%s至%s", data.getData().getData().getStart(), data.getData().getData().getEnd()));
                            // Placeholders are removed only here, so a non-zero state leaves them
                            // showing.
                            mBroccoli.clearAllPlaceholders();
                            // Term type "1" hides the class-type label; any other value shows it.
                            if (data.getData().getData().getTerm_type().equals("1")) {
                                tv_class_type.setVisibility(View.GONE);
                            } else {
                                tv_class_type.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
        EasyHttp.post(this)
                .api(new AlbumPhotosApi().setPage(page + "").setId(getString("id")))
                .request(new HttpCallback<HttpData<AlbumPhotosBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumPhotosBean> data) {
                        if (data.getState() == 0) {
                            // Page 1 replaces the list and ends the refresh indicator; later pages
                            // append to it.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                curriculumAdapter.setNewData(data.getData().getData());
                            } else {
                                curriculumAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view and disables load-more. A
                            // page whose size differs from per_page is treated as the last page,
                            // and a full page keeps load-more enabled. With per_page "20", 20
                            // items allow another load, while 7 items end paging.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist, "你还没有照片在这儿哦 ~");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                            // Stepping back makes the next load-more request the same page again.
                            if (page > 1) {
                                page--;
                            }
                            // Both indicators are finished because either a refresh or a load-more
                            // may have started this request.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Binds each album item to a grid cell: type "3" uses its image URL as the cover, and any
     * other type uses its video cover.
     */
    class CourseAlbumAdapter extends BaseQuickAdapter<AlbumPhotosBean.DataBean, BaseViewHolder> {

        CourseAlbumAdapter() {
            super(R.layout.adapter_course_album);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AlbumPhotosBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_cover), s.getType().equals("3") ? s.getImage().getUrl() : s.getVideo_cover().getUrl());
            // The duration label is hidden for type "3" and visible for every other type.
            baseViewHolder.setGone(R.id.tv_time, s.getType().equals("3"));
            if (s.getType().equals("4")) {
                // The duration is parsed as seconds and multiplied by 1000 for
                // DateUtils.timeParse, so "95" becomes 95000.
                baseViewHolder.setText(R.id.tv_time, DateUtils.timeParse(Long.parseLong(s.getVideo().getDuration()) * 1000));
            }
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click fetches page 1 of the AlbumPhotoAllotosApi list again and opens
                    // ImageCollectionActivity with that data.
                    EasyHttp.post(AlbumDetailsActivity.this)
                            .api(new AlbumPhotoAllotosApi().setPage("1").setId(AlbumDetailsActivity.this.getString("id")))
                            .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>(AlbumDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<AlbumPhotoAllotosBean> data) {
                                    if (data.getState() == 0) {
                                        // One is subtracted because the header occupies adapter
                                        // position 0, so the first grid item sits at position 1
                                        // but at index 0 in the data.
                                        ImageCollectionActivity.start(AlbumDetailsActivity.this, data.getData(), baseViewHolder.getPosition() - 1, "collect", AlbumDetailsActivity.this.getString("id"));
                                    } else {
                                        AlbumDetailsActivity.this.toast(data.getMessage());
                                    }
                                }
                            });
                }
            });
        }
    }
}
