/*
 * Shows one personal album: the storage used, and a paged list of photos and videos grouped by
 * date, each group drawn as a grid. Picked images or videos are appended as Person_Image_Video
 * entries to a JSON list stored under the "person_picture" preference key. A REFRESH_REDNUM event
 * then updates the badge that counts queued files, and FileUpLoadService is started. The `page`
 * field is shared by refresh, load-more, the REFRESH_PHOTOLIST event and initData; the list
 * callback reads it to choose between replacing and appending rows. EventBus registration in
 * initView is undone in onDestroy.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PersonalAlbumPhotoAllApi;
import com.zaltetra.kmusicstudies.http.request.StudentServiceInfoApi;
import com.zaltetra.kmusicstudies.http.request.album.PersonalAlbumPhotosApi;
import com.zaltetra.kmusicstudies.http.request.album.PersonalAlbumSpaceInfoApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.album.AlbumDetailNumBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumFavoritesBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.FileUpLoadService;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.utils.CommonUtils;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for one album; the view fields below are injected from activity_albumdetails by
 * ButterKnife before initView runs.
 */
public class AlbunDetailsActivity extends MyActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_allnum)
    TextView tv_allnum;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.img_choose)
    ImageView img_choose;
    @BindView(R.id.process_num)
    ProgressBar process_num;
    /**
     * Holds one DataBean per date group; load-more can merge new items into the last group instead
     * of adding a new row.
     */
    private CollectionAdapter curriculumAdapter;
    /**
     * Badge on the title bar's right view showing how many files are queued in the
     * "person_picture" list; it is bound when the queue is non-empty and unbound otherwise.
     */
    private BadgeView badgeView;
    /**
     * One-based page number for PersonalAlbumPhotosApi; set back to 1 on refresh and on
     * REFRESH_PHOTOLIST, incremented on load-more, and read again inside the list callback.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_albumdetails;
    }

    @Override
    protected void initView() {
        // Registration lets onMessageEvent receive REFRESH_REDNUM and REFRESH_PHOTOLIST; it must
        // be matched by the unregister in onDestroy, or the bus keeps a reference to this finished
        // activity.
        EventBus.getDefault().register(this);
        // The title bar's right view opens the upload screen and starts the upload service at the
        // same time.
        title_bar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FileUpLoadActivity.class);
                //开启文件上传服务
                Intent intent = new Intent(AlbunDetailsActivity.this, FileUpLoadService.class);
                startService(intent);
            }
        });
        // Starts the upload service on every entry to this screen, without the img_sum extra that
        // the pickers add.
        Intent intent = new Intent(this, FileUpLoadService.class);
        startService(intent);
        // The badge is created once here; onResume and onMessageEvent bind it to the title bar or
        // remove it.
        badgeView = BadgeFactory.createCircleTypeS(getActivity(), 19);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        curriculumAdapter = new CollectionAdapter();
        rcyList.setAdapter(curriculumAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        // Pull-to-refresh sets page to 1 before initData, so the list callback takes the replace
        // branch rather than appending.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
                srlPage.resetNoMoreData();
                srlPage.resetNoMoreData();

            }
        });

        // Load-more increments page before initData so the request asks for the next page; the
        // callback appends or merges its groups.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
        // Routes taps on the choose icon to onClick below.
        setOnClickListener(R.id.img_choose);
    }

    /**
     * Rebuilds the badge from the stored queue each time the screen resumes, so files queued or
     * uploaded elsewhere show up. Example: a stored JSON array of 3 entries gives badge text "3";
     * an empty string or an empty array removes the badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String file_json = SpUtils.getString(this, "person_picture");
        // An empty string means nothing has ever been queued, so parsing is skipped.
        if (!file_json.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Person_Image_Video> type at
            // runtime, which Gson needs to build typed elements instead of maps.
            Type listType = new TypeToken<List<Person_Image_Video>>() {
            }.getType();
            List<Person_Image_Video> file_list = gson.fromJson(file_json, listType);
            if (file_list.size() > 0) {
                badgeView.setBindView(title_bar.getRightView());
                badgeView.setBadgeText(file_list.size() + "");
            } else {
                badgeView.removebindView();

            }
        } else {
            badgeView.removebindView();

        }
    }

    /**
     * Delivered on the main thread, so the badge and the list can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Removes the badge first, then the block below binds it again with the new count when the
        // stored list is non-empty.
        if (event.getMessage().equals("REFRESH_REDNUM")) {
            badgeView.removebindView();
        }
        if (event.getMessage().equals("REFRESH_REDNUM")) {
            // Reads the queue that the pickers just saved, since they post this event right after
            // writing it.
            String file_json = SpUtils.getString(this, "person_picture");
            //将json 转成list
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Person_Image_Video>>() {
            }.getType();
            List<Person_Image_Video> file_list = gson.fromJson(file_json, listType);
            if (file_list.size() > 0) {
                badgeView.setBindView(title_bar.getRightView());
                badgeView.setBadgeText(file_list.size() + "");
            } else {
                badgeView.removebindView();
            }
        }

        // A REFRESH_PHOTOLIST event reloads from the first page, so the list callback replaces all
        // rows.
        if (event.getMessage().equals("REFRESH_PHOTOLIST")) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the choose icon is handled; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.img_choose:
               // Checks the service info first; the selection dialog opens only after that request
               // succeeds.
               getIsleRecordVip();
                break;
        }
    }

    /**
     * Dialog telling the user that uploads are unavailable; its recharge button opens
     * Le_RecordActivity and its close button dismisses the dialog.
     */
    private void showVipDidlog() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_lerecord_vip)
                .setText(R.id.content, "您的平台服务费已到期，\n无法上传图片了")
                .setOnClickListener(R.id.btn_lerecord, (dialog, view) -> {
                    //点击了充值按钮
                    ActivityUtils.startActivity(Le_RecordActivity.class);
                    dialog.dismiss();
                }).setOnClickListener(R.id.calose, (dialog, view) -> {//点击关闭按钮
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Posts StudentServiceInfoApi and, in onSucceed, opens a bottom dialog offering image
     * selection, video selection or cancel. The returned bean is not read before the dialog is
     * shown.
     */
    private void getIsleRecordVip() {
        EasyHttp.post(AlbunDetailsActivity.this)
                .api(new StudentServiceInfoApi())
                .request(new HttpCallback<HttpData<StudentServiceInfoApi.Bean>>(AlbunDetailsActivity.this) {

                    @Override
                    public void onSucceed(HttpData<StudentServiceInfoApi.Bean> result) {
                        new BaseDialog.Builder<>(AlbunDetailsActivity.this)
                                .setContentView(R.layout.dialog_img_video)
                                .setAnimStyle(AnimAction.BOTTOM)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setOnClickListener(R.id.tv_chooseimg, new BaseDialog.OnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        // Opens image selection with 20 as its count argument; the
                                        // listener receives the chosen file paths.
                                        ImageSelectActivity.start(AlbunDetailsActivity.this, 20, new ImageSelectActivity.OnPhotoSelectListener() {
                                            @Override
                                            public void onSelected(List<String> data) {
                                                // Reads the existing queue so new entries are
                                                // appended after the files already waiting. Example:
                                                // 2 stored entries plus 3 chosen images saves 5
                                                // entries, the badge shows 5, and img_sum is 3.
                                                String file_json = SpUtils.getString(AlbunDetailsActivity.this, "person_picture");
                                                if (!file_json.equals("")) {
                                                    //将json 转成list
                                                    Gson gson = new Gson();
                                                    Type listType = new TypeToken<List<Person_Image_Video>>() {
                                                    }.getType();
                                                    List<Person_Image_Video> file_list = gson.fromJson(file_json, listType);
                                                    //存在数据创建一个类将保存响应的参数依次添加到list
                                                    for (int i = 0; i < data.size(); i++) {
                                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                                        // The album name comes from the current title text,
                                                        // which initData sets from the server's album name;
                                                        // if the space request has not finished yet, the
                                                        // title still holds whatever the layout set.
                                                        person_image_video.type = 1;//上传类型 1 图片 2 视频
                                                        person_image_video.ablums_name = title_bar.getTitle().toString();//相册名称
                                                        person_image_video.fileurl = data.get(i); // 文件路径
                                                        // The student id is read through getString with the
                                                        // "student_id" key and stored with each entry.
                                                        person_image_video.student_id = getString("student_id");
                                                        file_list.add(person_image_video);
                                                    }

                                                    //存储数据
                                                    //将list转成json
                                                    String img_json = gson.toJson(file_list);
                                                    //存储json
                                                    SpUtils.putString(AlbunDetailsActivity.this, "person_picture", img_json);

                                                } else {
                                                    //先新建一个数组
                                                    List<Person_Image_Video> list = new ArrayList<>();
                                                    // No queue exists yet, so a fresh list is built
                                                    // holding only this selection.
                                                    for (int i = 0; i < data.size(); i++) {
                                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                                        person_image_video.type = 1;//上传类型 1 图片 2 视频
                                                        person_image_video.ablums_name = title_bar.getTitle().toString();//相册名称
                                                        person_image_video.fileurl = data.get(i); // 文件路径
                                                        person_image_video.student_id = getString("student_id");
                                                        list.add(person_image_video);
                                                    }
                                                    Gson gson = new Gson();
                                                    //将list转成json
                                                    String img_json = gson.toJson(list);
                                                    SpUtils.putString(AlbunDetailsActivity.this, "person_picture", img_json);
                                                }
                                                //通知原始数据改变，需要更新上传文件数量
                                                EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                                                //开启文件上传服务
                                                Intent intent = new Intent(AlbunDetailsActivity.this, FileUpLoadService.class);
                                                // img_sum carries only the count chosen in this
                                                // pick, not the total length of the queue.
                                                intent.putExtra("img_sum", data.size());
                                                startService(intent);
                                                // Closes the selection dialog once the queue is
                                                // saved and the service has been started.
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }).setOnClickListener(R.id.tv_choosevideo, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // Opens video selection with 10 as its count argument; each chosen
                                // VideoBean gives its path through getVideoPath.
                                VideoSelectActivity.start(AlbunDetailsActivity.this, 10, new VideoSelectActivity.OnVideoSelectListener() {
                                    @Override
                                    public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                        //将选择的视频添加到存储文件，后期上传使用
                                        String file_json = SpUtils.getString(AlbunDetailsActivity.this, "person_picture");

                                        if (!file_json.equals("")) {
                                            //将json 转成list
                                            Gson gson = new Gson();
                                            Type listType = new TypeToken<List<Person_Image_Video>>() {
                                            }.getType();
                                            List<Person_Image_Video> file_list = gson.fromJson(file_json, listType);
                                            //存在数据创建一个类将保存响应的参数依次添加到list
                                            for (int i = 0; i < data.size(); i++) {
                                                Person_Image_Video person_image_video = new Person_Image_Video();
                                                // Type 2 marks a video entry; all other fields are
                                                // filled the same way as for images.
                                                person_image_video.type = 2;//上传类型 1 图片 2 视频
                                                person_image_video.ablums_name = title_bar.getTitle().toString();//相册名称
                                                person_image_video.fileurl = data.get(i).getVideoPath(); // 文件路径
                                                person_image_video.student_id = getString("student_id");
                                                file_list.add(person_image_video);
                                            }
                                            //存储数据
                                            //将list转成json
                                            String img_json = gson.toJson(file_list);
                                            //存储json
                                            SpUtils.putString(AlbunDetailsActivity.this, "person_picture", img_json);
                                        } else {
                                            List<Person_Image_Video> list = new ArrayList<>();
                                            for (int i = 0; i < data.size(); i++) {
                                                Person_Image_Video person_image_video = new Person_Image_Video();
                                                person_image_video.type = 2;//上传类型 1 图片 2 视频
                                                person_image_video.ablums_name = title_bar.getTitle().toString();//相册名称
                                                person_image_video.fileurl = data.get(i).getVideoPath(); // 文件路径
                                                person_image_video.student_id = getString("student_id");
                                                list.add(person_image_video);
                                            }
                                            Gson gson = new Gson();
                                            //将list转成json
                                            String video_json = gson.toJson(list);
                                            SpUtils.putString(AlbunDetailsActivity.this, "person_picture", video_json);
                                        }
                                        //通知原始数据改变，需要更新上传文件数量
                                        EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                                        // Starts the upload service with this pick's video count,
                                        // just as the image branch does.
                                        Intent intent = new Intent(AlbunDetailsActivity.this, FileUpLoadService.class);
                                        intent.putExtra("img_sum", data.size());
                                        startService(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setOnClickListener(R.id.tv_cencel, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
    }

    /**
     * Sends two independent requests, one for the album's space info and one for a page of items;
     * they may complete in either order.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new PersonalAlbumSpaceInfoApi())
                .request(new HttpCallback<HttpData<AlbumDetailNumBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumDetailNumBean> data) {
                        // A state of 0 counts as success; any other state only shows the server
                        // message as a toast.
                        if (data.getState() == 0) {
                            tv_num.setText(String.format("%s张", data.getData().getCount()));
                            title_bar.setTitle(data.getData().getName());
                            // Space figures arrive as strings of bytes; Long.parseLong throws
                            // NumberFormatException if either one is not a plain integer.
                            tv_allnum.setText(CommonUtils.bytes2kb(Long.parseLong(data.getData().getAll_space())));
                            float f1 = (Long.parseLong(data.getData().getUsed_space()) * 1.0f) / (Long.parseLong(data.getData().getAll_space())) * 100;
                            double f = (Double.parseDouble(data.getData().getUsed_space())) / (Long.parseLong(data.getData().getAll_space())) * 100;
                            long process = Long.parseLong(data.getData().getUsed_space());
                            // The progress bar works in whole megabytes: bytes are divided by 1024
                            // twice and truncated. Example: used 5,242,880 and total 1,073,741,824
                            // give progress 5 of max 1024; under 1 MB shows as 0.
                            long process_1 = process / 1024 / 1024;
                            long process2 = Long.parseLong(data.getData().getAll_space());
                            long process_2 = process2 / 1024 / 1024;
                            process_num.setMax((int) process_2);
                            process_num.setProgress((int) process_1);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

        // Requests the page held in `page` at the time of the call.
        EasyHttp.post(this)
                .api(new PersonalAlbumPhotosApi()
                        .setPage(page)
                )
                .request(new HttpCallback<HttpData<AlbumFavoritesBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AlbumFavoritesBean> data) {
                        if (data.getState() == 0) {
                            // The first page replaces all rows and ends the refresh animation.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                curriculumAdapter.setList(data.getData().getData());
                            } else {
                                if (data.getData().getData().size() > 0) {
                                    // When the last loaded group and the first new group share a
                                    // date, the new items are added to the existing group and that
                                    // group is removed from the response, so the date header is
                                    // not repeated. Example: rows ending with date D plus a page
                                    // starting with D (4 items) and E gives one D grid with 4 more
                                    // items and a new E row.
                                    if (curriculumAdapter.getData().get(curriculumAdapter.getData().size() - 1).getDate().equals(data.getData().getData().get(0).getDate())) {
                                        curriculumAdapter.getData().get(curriculumAdapter.getData().size() - 1).getList().addAll(data.getData().getData().get(0).getList());
                                        curriculumAdapter.notifyDataSetChanged();
                                        data.getData().getData().remove(0);
                                    }
                                }
                                // Adds whatever groups remain after the merge; if the merged group
                                // was the only one, an empty list is added.
                                curriculumAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view and disables load-more.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "你还没有照片在这儿哦 ~");
                            } else if (page == Integer.parseInt(data.getData().getMeta().getLast_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * Sets up one grid per date group and turns each item into a NineGridBean. Type "3" items use
     * their image URL and get no time label. Other items use the video cover URL, or the video URL
     * when the cover URL is empty, and get a duration label.
     */
    public void setNineGrid(NineGridView mNineGridView, AlbumFavoritesBean.DataBean dataBean) {
        mNineGridView.setImageLoader(new GlideImageLoader());
        // Three columns in view-only mode; the add-more and delete settings below have no visible
        // effect while edit mode is off.
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);// 编辑模式
        mNineGridView.setSingleImageSize(150);// 宫格 单个图片的大小
        mNineGridView.setSingleImageRatio(0.8f);// 宫格 单个图片的宽高比
        mNineGridView.setMaxNum(10000);// 宫格 最多允许添加的图片数量
        mNineGridView.setSpcaeSize(4);// 宫格 各个图片之间的间隙
        mNineGridView.setRatioOfDeleteIcon(0.3f);// 宫格 删除按钮占删除的比例
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);// 宫格 添加更多按钮图片
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < dataBean.getList().size(); i++) {
            String videourl = "";
            // This runs for every item, type "3" included, so each item needs a non-null video
            // cover and URL even when only the image URL is used.
            if (dataBean.getList().get(i).getVideo_cover().getUrl().equals("")) {
                videourl = dataBean.getList().get(i).getVideo().getUrl();
            } else {
                videourl = dataBean.getList().get(i).getVideo_cover().getUrl();
            }
            NineGridBean nineGirdData = new NineGridBean(dataBean.getList().get(i).getType().equals("3") ? dataBean.getList().get(i).getImage().getUrl() : videourl);
            // The duration string is read as seconds and multiplied by 1000 before
            // DateUtils.timeParse. Example: "75" is passed as 75000; a non-numeric duration throws
            // NumberFormatException.
            nineGirdData.setTime(dataBean.getList().get(i).getType().equals("3") ? "" : DateUtils.timeParse(Long.parseLong(dataBean.getList().get(i).getVideo().getDuration()) * 1000));
            nineGirdData.setListBean(dataBean.getList().get(i));
            resultList.add(nineGirdData);
        }
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int i) {
            }

            // A tap fetches the user's full photo list, finds the tapped item by id and opens
            // ImageCollectionActivity at that index with the "persion" tag; if no id matches,
            // nothing opens.
            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                //点击具体某一张图片预览列表
                //需要先获取该用户所有图片展示列表
                EasyHttp.post(AlbunDetailsActivity.this)
                        .api(new PersonalAlbumPhotoAllApi())
                        .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>(AlbunDetailsActivity.this) {
                            @Override
                            public void onSucceed(HttpData<AlbumPhotoAllotosBean> data) {
                                // Only the first matching id is used; the break stops the search
                                // there.
                                if (data.getState() == 0) {
                                    for (int i = 0; i < data.getData().getData().size(); i++) {
                                        if (data.getData().getData().get(i).getId().equals(gridBean.getListBean().getId())) {
                                            ImageCollectionActivity.start(AlbunDetailsActivity.this, data.getData(), i, "persion");
                                            break;
                                        }
                                    }
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });


            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }
        });
        // Sets the data last, after the loader, layout settings and listener are in place, so the
        // grid is built with its final configuration.
        mNineGridView.setDataList(resultList);
    }

    /**
     * Adapter with one row per date: a date header and a grid of that date's items.
     */
    class CollectionAdapter extends BaseQuickAdapter<AlbumFavoritesBean.DataBean, BaseViewHolder> {
        CollectionAdapter() {
            super(R.layout.adapter_album_collection);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AlbumFavoritesBean.DataBean dataBean) {
            baseViewHolder.setText(R.id.tv_date, dataBean.getDate());
            NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);
            setNineGrid(mNineGridView, dataBean);
        }
    }
}
