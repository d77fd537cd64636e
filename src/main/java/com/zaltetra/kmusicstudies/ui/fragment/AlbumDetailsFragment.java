/*
 * Shows one album as a three-column grid of photo and video thumbnails under a header of album
 * details, paged through a pull-to-refresh layout, and can save the album's photos to the device.
 * newInstance stores an album id and a "position" value as arguments, and every request below
 * reads them back with getString. initData sends two independent requests, one filling the header
 * and one loading the current page into the adapter; refresh, load-more and the "REFRESH_DELET"
 * event only set the page field before calling it. The download button and each thumbnail request
 * the first page of a separate photo list, and the button downloads that list one file at a time
 * through allDownLoad, which keeps its position in the shared datasize field.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.album.AlbumDetailApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumPhotoAllotosApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumPhotosApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumDetailBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotosBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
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

public class AlbumDetailsFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    /**
     * Button that starts the download of the whole list, wired in initView.
     */
    @BindView(R.id.all_download)
    ImageView all_download;

    /**
     * Header text views are looked up from the header view inflated in initView, so they stay null
     * until initView has run and initData must not be called before it.
     */
    private TextView tv_name;

    /**
     * Hidden in initView; initData shows it only when the album's term type is not "1".
     */
    private TextView tv_class_name;
    private TextView tv_class_type;
    private TextView tv_time;
    private TextView tv_num;

    /**
     * Page sent with AlbumPhotosApi. It is reset to 1 on refresh or on the REFRESH_DELET event and
     * raised by load-more. It is stepped back when a later page fails, so the next load-more asks
     * for the same page again.
     */
    private int page = 1;
    /**
     * Index into the list that allDownLoad is working through. It advances after each finished
     * file and returns to 0 after the last file or on an error, so a new run starts from the first
     * item.
     */
    private int datasize = 0;

    /**
     * 占位控件
     */
    private Broccoli mBroccoli;

    /**
     * The header added in initView takes adapter position 0, so each thumbnail's position is one
     * higher than its index in the data.
     */
    private CourseAlbumAdapter curriculumAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_albumdetaikschild;
    }

    /**
     * Registers the four header text ids, looked up in the activity, as Broccoli placeholders and
     * shows them at once.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(
                getActivity(),
                R.id.tv_name,
                R.id.tv_class_name,
                R.id.tv_time,
                R.id.tv_num
        );
        mBroccoli.show();
    }

    /**
     * The position string is sent as the practice type on the photo requests. When it equals "1",
     * the header shows a start-to-end range instead of a single start date.
     */
    public static AlbumDetailsFragment newInstance(String position, String id) {
        AlbumDetailsFragment fragment = new AlbumDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        getTitleBar().setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so the REFRESH_DELET handler can reload
        // only while the fragment is alive.
        EventBus.getDefault().register(this);
        recyHist.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));

        curriculumAdapter = new CourseAlbumAdapter();
        recyHist.setAdapter(curriculumAdapter);
        // Inflated against the RecyclerView but not attached (false); the adapter places it as its
        // header row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_coursealbum, recyHist, false);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_class_type = headerView.findViewById(R.id.tv_class_type);
        tv_class_name = headerView.findViewById(R.id.tv_class_name);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_num = headerView.findViewById(R.id.tv_num);
        tv_class_type.setVisibility(View.GONE);

        curriculumAdapter.addHeaderView(headerView);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again at page 1, and initData replaces the adapter data
                // when page is 1.
                page = 1;
                initData();
                // Clears any earlier "no more data" state so load-more works again after the list
                // has reached its end.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; initData lowers it again if this page fails or
                // returns a non-zero state.
                page++;
                initData();
            }
        });
        all_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden when the list request fails or returns a non-zero state,
                // and from allDownLoad: after the last file, on a download error, or when the list
                // is empty.
                showDialog("下载中...");
                // Asks for page "1" of the full photo list with the same type and id. Only the
                // items on that first page are downloaded.
                EasyHttp.post(getAttachActivity())
                        .api(new AlbumPhotoAllotosApi()
                                .setPage("1")
                                .setPractice_type(getString("position"))
                                .setId(getString("id")))
                        .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>(getAttachActivity()) {

                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onEnd(Call call) {

                            }

                            @Override
                            public void onSucceed(HttpData<AlbumPhotoAllotosBean> result) {
                                // State 0 means success. The inner data list goes to allDownLoad,
                                // which then owns hiding the dialog.
                                if (result.getState() == 0) {
                                    allDownLoad(result.getData().getData());
                                } else {
                                    toast(result.getMessage());
                                    hideDialog();
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                hideDialog();
                            }
                        });
            }
        });
    }

    //全部下载
    private void allDownLoad(List<AlbumPhotoAllotosBean.DataBean> data) {
        // Downloads data[datasize] to a new .jpg under configs.VIDEO_STORAGE_DIR_VIDEO, named by
        // the current time in milliseconds. onComplete then calls this method again for the next
        // index, so the files are fetched strictly one after another. Example with three items:
        // datasize goes 0, 1, 2; when index 2 completes, the success toast shows, the dialog hides
        // and datasize returns to 0.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // An empty list downloads nothing and only hides the dialog.
                if (data.size() > 0) {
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
                                    // datasize equal to the last index means this was the final
                                    // file. Otherwise the index advances and the next download
                                    // starts before this file is added to the gallery below.
                                    if (datasize == data.size() - 1) {
                                        toast("下载成功,请移步相册查看");
                                        hideDialog();
                                        datasize = 0;
                                    } else {
                                        datasize++;
                                        allDownLoad(data);
                                    }
                                    try {
                                        // Adds the saved file to the device image gallery through
                                        // MediaStore. If that throws FileNotFoundException, a
                                        // media-scanner broadcast for the file's path is sent
                                        // instead.
                                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        // 通知图库更新
                                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                                    }
                                }

                                @Override
                                public void onError(File file, Exception e) {
                                    // An error ends the whole run. Resetting datasize makes the
                                    // next button press start again from the first item.
                                    toast("下载失败");
                                    hideDialog();
                                    datasize = 0;
                                }

                                @Override
                                public void onEnd(File file) {

                                }
                            })
                            .start();
                } else {
                    hideDialog();
                }
            }
        });

    }


    /**
     * 消息广播
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "REFRESH_DELET" is handled and other messages are ignored. It reloads the header
        // and page 1, replacing the grid's data.
        switch (event.getMessage()) {
            case "REFRESH_DELET":
                page = 1;
                initData();
                break;
        }

    }

    /**
     * Binds each AlbumPhotosBean.DataBean into adapter_course_album. Type "3" shows its image and
     * hides the duration text. Any other type shows the video cover, and type "4" also fills in
     * the duration.
     */
    class CourseAlbumAdapter extends BaseQuickAdapter<AlbumPhotosBean.DataBean, BaseViewHolder> {

        public CourseAlbumAdapter() {
            super(R.layout.adapter_course_album);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AlbumPhotosBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.rc_img), s.getType().equals("3") ? s.getImage().getUrl() : s.getVideo_cover().getUrl());
            baseViewHolder.setGone(R.id.tv_time, s.getType().equals("3"));
            if (s.getType().equals("4")) {
                // The duration is parsed as seconds and multiplied by 1000 before
                // DateUtils.timeParse; for example "90" becomes 90000.
                baseViewHolder.setText(R.id.tv_time, DateUtils.timeParse(Long.parseLong(s.getVideo().getDuration()) * 1000l));
            }
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap requests page "1" of the full photo list and opens
                    // ImageCollectionActivity on that result in "collect" mode, starting at this
                    // item.
                    EasyHttp.post(getAttachActivity())
                            .api(new AlbumPhotoAllotosApi()
                                    .setPage("1")
                                    .setPractice_type(getString("position"))
                                    .setId(getString("id")))
                            .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>(getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<AlbumPhotoAllotosBean> result) {
                                    if (result.getState() == 0) {
                                        // getPosition() counts the header row, so 1 is subtracted
                                        // to get the data index; for example the first thumbnail
                                        // sits at position 1 and opens index 0.
                                        ImageCollectionActivity.start(getAttachActivity(), result.getData(), baseViewHolder.getPosition() - 1, "collect", getString("id"));
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            });
                }
            });
        }
    }


    @    Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The two requests run at the same time with no order between them. AlbumDetailApi fills
        // the header text, and AlbumPhotosApi loads the current page of thumbnails plus the total
        // count.
        EasyHttp.post(this)
                .api(new AlbumDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<AlbumDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumDetailBean> result) {
                        if (result.getState() == 0) {
                            tv_name.setText(result.getData().getData().getTerm_name());
                            tv_class_name.setText(result.getData().getData().getClass_name());
                            // Position "1" shows the start and end values joined by a range
                            // marker; any other position shows only the school start value.
                            if (getString("position").equals("1")) {
                                tv_time.setText(String.format("%s至%s", result.getData().getData().getStart(), result.getData().getData().getEnd()));
                            } else {
                                tv_time.setText(result.getData().getData().getSchool_started_at());
                            }
                            if (result.getData().getData().getTerm_type().equals("1")) {
                                tv_class_type.setVisibility(View.GONE);
                            } else {
                                tv_class_type.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast(result.getMessage());
                        }

                    }
                });
        EasyHttp.post(this)
                .api(new AlbumPhotosApi()
                        .setPage(page + "")
                        .setPractice_type(getString("position"))
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<AlbumPhotosBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumPhotosBean> result) {
                        if (result.getState() == 0) {
                            tv_num.setText(String.format("%s张", result.getData().getMeta().getTotal()));
                            // Page 1 replaces the adapter data and ends the refresh animation;
                            // later pages are appended.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                curriculumAdapter.setNewData(result.getData().getData());
                            } else {
                                curriculumAdapter.addData(result.getData().getData());
                            }
                            // An empty first page shows the empty view and stops load-more. A page
                            // whose size equals per_page leaves load-more on, and a shorter page
                            // marks the end. For example, with per_page "20", 20 items allow
                            // another page and 7 items end paging.
                            if (page == 1 && result.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist, "你还没有照片在这儿哦 ~");
                            } else if (result.getData().getData().size() == (Integer.parseInt(result.getData().getMeta().getPer_page()))) {
                                srlPage.finishLoadMore();
                            } else {
                                srlPage.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            toast(result.getMessage());
                            // Page 1 is never decremented, so page stays at least 1.
                            if (page > 1) {
                                page--;
                            }
                            // Both finish calls run because the request may have come from either
                            // a refresh or a load-more.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The same rollback as for a non-zero state, applied when the request
                        // itself fails.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });

    }
}
