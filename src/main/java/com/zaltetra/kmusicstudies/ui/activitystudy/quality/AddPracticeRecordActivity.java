/*
 * Lets a user compose a practice record and submit it as JSON: time, type, title, content, chosen
 * quality dimensions and two image grids. Record types load in initData and feed the type menu by
 * matching index. Each grid's add tile goes through a permission aspect to a camera-or-album menu.
 * After a pick, setImageCloud, tencentSetting, getIamgeId and getImgID run as one chain: it
 * uploads every image in that grid to COS in order, measures each one and registers them, then
 * stores the returned ids in longBean or longBean2. Submission reads those beans, so it sends the
 * ids of the last finished registration, minus any deleted since.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PracticeRecordTypesApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.response.PracticeRecordTypeBean;
import com.zaltetra.kmusicstudies.http.response.SeletQualityBean;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.QualityUpdataActivity;
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class AddPracticeRecordActivity extends MyActivity {

    @BindView(R.id.ninegridview)
    NineGridView ninegridview;
    @BindView(R.id.ninegridview2)
    NineGridView ninegridview2;
    /**
     * Server key of the chosen record type, taken from type_data at the position picked in the
     * type menu; it is sent as "type" and stays null until a type is picked.
     */
    private String type_key;
    private QualityAdapter adapter;
    /**
     * Quality dimensions returned by QualityUpdataActivity; their ids become "dimension_ids", and
     * while this is null that array is sent empty.
     */
    private SeletQualityBean seletQualityBean;
    /**
     * Record types in server order; typelist holds their display values at the same indexes, which
     * is what lets a menu position map back to a key.
     */
    private List<PracticeRecordTypeBean.DataBean> type_data;
    List<String> listImgID = new ArrayList<>();
    List<String> listImgID2 = new ArrayList<>();
    /**
     * Server image ids for the first grid, replaced by each registration response; their order
     * follows the grid order, which the delete handler relies on when it removes by position.
     */
    private ImageIdBean longBean;
    /**
     * Server image ids for the second grid, sent as "honor_image_ids" and kept in step with that
     * grid the same way.
     */
    private ImageIdBean longBean2;
    /**
     * Upload URLs for the first grid in grid order; setImageCloud clears both this list and
     * listImage2 before every upload run.
     */
    private List<String> listImage = new ArrayList();
    private List<String> listImage2 = new ArrayList();
    /**
     * Pixel widths and heights measured by getIamgeId, shared by both grids and cleared before
     * each measuring pass, so entry i pairs with URL i of the grid being registered.
     */
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addpractice;
    }

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_school_content)
    EditText tv_school_content;

    @BindView(R.id.tv_sele_suzhi)
    TextView tv_sele_suzhi;

    @BindView(R.id.tv_school_title)
    EditText tv_school_title;

    @BindView(R.id.tv_sele_layout)
    LinearLayout tv_sele_layout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_generate_poster)
    TextView tv_generate_poster;
    @BindView(R.id.tv_select_type)
    TextView tv_select_type;
    private List<String> typelist;

    @Override
    protected void initView() {
        // Filled by initData once the types load; until then the type menu has no entries.
        typelist = new ArrayList<>();
        setOnClickListener(R.id.tv_sele_layout,R.id.tv_select_time,R.id.tv_select_type, R.id.tv_generate_poster);
        adapter = new QualityAdapter();
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);

        tv_school_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates only up to 100 characters; past that the label keeps its
                // last value, e.g. typing a 101st character leaves it showing 100.
                if (s.length() <= 100) {
                    tv_num.setText(s.length() + "");
                }
            }
        });

        // The media picker draws its thumbnails through Glide.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The second argument tags each grid so its callbacks update the matching URL list and id
        // bean: 1 for the first grid, 2 for the second.
        initNinegridview(ninegridview, 1);
        initNinegridview(ninegridview2, 2);

    }

    /**
     * Sets a grid up for editing with 4 columns, at most 9 items and delete icons sized at 0.3 of
     * an item. The add tile goes through getPoto, which requests storage and camera permissions
     * before the picker menu opens. The captured type routes every later callback to this grid's
     * state.
     */
    private void initNinegridview(NineGridView ninegridview, int type) {
        ninegridview.setIcDeleteResId(R.drawable.photo_content_icon_close);
        ninegridview.setIcAddMoreResId(R.drawable.photo_content_botton_add);
        ninegridview.setIsEditMode(true);
        ninegridview.setColumnCount(4);
        ninegridview.setSingleImageSize(150);
        ninegridview.setSingleImageRatio(4f / 5f);
        ninegridview.setMaxNum(9);
        ninegridview.setSpcaeSize(4);
        ninegridview.setRatioOfDeleteIcon(0.3f);//删除按钮大小比例
        ninegridview.setImageLoader(new GlideImageLoader());
        ninegridview.setOnItemClickListener(new NineGridView.onItemClickListener() {

            /**
             * 加号点击事件
             */
            @Override
            public void onNineGirdAddMoreClick(int cha) {
                getPoto(2, type, ninegridview);
            }

            /**
             * 图片点击事件
             */
            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Opens the tapped item's original path or URL in full view.
                ImageActivity.start(getActivity(), ninegridview.getDataList().get(position).getOriginUrl());
            }

            /**
             * 图片删除事件
             */
            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Removes the server id at the same position as the deleted grid item, so
                // submission sends only ids of images still shown. Does nothing while this grid's
                // bean is unset or holds no id at that position.
                if (type == 1) {
                    if (longBean != null && position < longBean.getData().size()) {
                        longBean.getData().remove(position);
                    }
                } else {
                    if (longBean2 != null && position < longBean2.getData().size()) {
                        longBean2.getData().remove(position);
                    }
                }
            }


        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:
                DateDialog.Builder dialog1 = new DateDialog.Builder(this, true);
                dialog1.setTitle(getString(R.string.date_title))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // Month and day are written as given, without zero padding; this
                                // text is sent as "sign_at".
                                tv_select_time.setText(year + "-" + month + "-" + day);
                                dialog.dismiss();
                            }
                        }).show();// 调用弹窗进行显示
                break;
            case R.id.tv_select_type:
                // The menu lists typelist; a pick shows its label and takes the key at the same
                // index of type_data.
                new MenuDialog.Builder(this, true)
                        .setList(typelist)
                        // 设置点击事件
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                tv_select_type.setText(typelist.get(position));
                                type_key = type_data.get(position).getKey();
                            }
                        })
                        .show();
                break;
            case R.id.tv_generate_poster:
                // The checks run in this order and stop at the first empty field, so only one
                // prompt shows at a time; quality dimensions and images are optional.
                if(tv_select_time.getText().toString().equals("")) {
                    toast("请选择参加时间");
                    return;
                }if(tv_select_type.getText().toString().equals("")) {
                    toast("请选择类型");
                    return;
                }if(tv_school_title.getText().toString().equals("")) {
                    toast("请输入实践标题");
                    return;
                }if(tv_school_content.getText().toString().equals("")) {
                    toast("请输入实践内容");
                    return;
                }
                listImgID.clear();
                listImgID2.clear();
                try {
                    // The body holds each grid's image ids taken from its bean, plus the dimension
                    // ids, the four text fields, the stored api_token and the JPush registration
                    // id. A grid whose bean is still null sends an empty array.
                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    if (longBean != null) {
                        for (int i = 0; i < longBean.getData().size(); i++) {
                            jsonArray.put(longBean.getData().get(i).getId());
                        }
                    }
                    JSONArray jsonArrayHonorImageIds = new JSONArray();
                    if (longBean2 != null) {
                        for (int i = 0; i < longBean2.getData().size(); i++) {
                            jsonArrayHonorImageIds.put(longBean2.getData().get(i).getId());
                        }
                    }

                    JSONArray jsonArrayDimensionIds = new JSONArray();
                    if (seletQualityBean != null) {
                        for (int i = 0; i < seletQualityBean.getData().size(); i++) {
                            jsonArrayDimensionIds.put(seletQualityBean.getData().get(i).getId());
                        }
                    }
                    object.put("name", tv_school_title.getText().toString());
                    object.put("type", type_key);
                    object.put("sign_at", tv_select_time.getText().toString());
                    object.put("content", tv_school_content.getText().toString());
                    object.put("image_ids", jsonArray);
                    object.put("honor_image_ids", jsonArrayHonorImageIds);
                    object.put("dimension_ids", jsonArrayDimensionIds);
                    object.put("api_token", SpUtils.getString(this, "api_token"));
                    object.put("registration_id", JPushInterface.getRegistrationID(this));
                    String data = object.toString();
                    String url = "";
                    // Debug builds post to the test server, all others to the release server.
                    if (AppConfig.isDebug()) {
                        url = TestServer.url;
                    } else {
                        url = ReleaseServer.url;
                    }
                    RequestBody f = null;
                    f = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
                    Request request = new Request.Builder()
                            .addHeader("ZALTETRA-DEVICE", "app_android")
                            .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                            .url(url + "api/v2/practiceRecord/add")//地址
                            .post(f)//添加请求体
                            .build();
                    OkHttpClient client = new OkHttpClient();    //创建OkHttpClient对象.
                    Call call = client.newCall(request);//新建call对象
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            EasyLog.print("失败");
                            hideDialog();
                            toast("失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read once as a string and parsed as TaskCheckBean.
                            String tempResponse = response.body().string();
                            EasyLog.print(tempResponse);
                            TaskCheckBean longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                            // State "0" means the record was saved: an EventBus message tagged for
                            // the details screen is sent and this screen closes. The server
                            // message is shown in every case.
                            if (longBean.getState().equals("0")) {
                                EventBus.getDefault().post(new MessageEvent("Practice_RecordDetailsActivity"));
                                finish();
                            }
                            toast(longBean.getMsg());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_sele_layout:
                // Opens the quality picker; only result code 522 carries a selection.
                startActivityForResult(new Intent(this, QualityUpdataActivity.class), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 判断结果码是否为522
                        if (resultCode == 522) {
                            // The extra holds a bare JSON array, so it is wrapped to fit
                            // SeletQualityBean; e.g. "[{...}]" becomes {data:[{...}]}.
                            seletQualityBean = GsonUtils.fromJson("{data:" + data.getExtras().getString("data") + "}", SeletQualityBean.class);
                            // The hint shows only while the selection is empty.
                            if (seletQualityBean.getData().size() == 0) {
                                tv_sele_suzhi.setVisibility(View.VISIBLE);
                            } else {
                                tv_sele_suzhi.setVisibility(View.GONE);
                            }
                            adapter.setNewData(seletQualityBean.getData());
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initData() {
        // Loads the record types when the screen starts. On state 0, type_data and typelist are
        // filled in the same order; any other state shows the server message.
        EasyHttp.post(this)
                .api(new PracticeRecordTypesApi())
                .request(new HttpCallback<HttpData<List<PracticeRecordTypeBean.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PracticeRecordTypeBean.DataBean>> data) {
                        if (data.getState() == 0) {
                            type_data = data.getData();
                            for (PracticeRecordTypeBean.DataBean bean : data.getData()) {
                                typelist.add(bean.getValue());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * The static description of the getPoto join point and the cached Permissions annotation,
     * shared by every instance.
     */
    private static JoinPoint.StaticPart getPotoJoinPoint;
    private static Annotation getPotoPermissions;

    static {
        initJoinPoints();
    }

    /**
     * Builds the join point description once, when the class loads, so each getPoto call only has
     * to add its own arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AddPracticeRecordActivity.java", AddPracticeRecordActivity.class);
        // 描述发生拦截的方法（ getPoto 方法为被拦截的方法）
        getPotoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPoto", "com.zaltetra.kmusicstudies.ui.activitystudy.quality.AddPracticeRecordActivity", "int:int:com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView", "i:type:ninegridview", "", "void"), 419);
    }

    /**
     * 申请存储和相机权限后，由切面执行 showPotoMenu 弹出选择菜单
     */
    @Permissions(
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            })
    private void getPoto(int max, int type, NineGridView ninegridview) {
        try {
            // Wraps this call's arguments in a join point and in a GetPotoClosure whose run ends
            // in showPotoMenu, then hands both to PermissionsAspect.
            JoinPoint joinPoint = Factory.makeJP(getPotoJoinPoint, this, this, new Object[]{Conversions.intObject(max), Conversions.intObject(type), ninegridview});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint pjp = new GetPotoClosure(new Object[]{this, Conversions.intObject(max), Conversions.intObject(type), ninegridview, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPotoPermissions;
            // The annotation is read by reflection on the first call only and is then cached in
            // the static field.
            if (annotation == null) {
                annotation = AddPracticeRecordActivity.class.getDeclaredMethod("getPoto", int.class, int.class, NineGridView.class).getAnnotation(Permissions.class);
                getPotoPermissions = annotation;
            }
            aspect.aroundJoinPoint(pjp, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a two-entry menu: index 0 opens the camera and is labelled for video when type is -1,
     * and index 1 opens the album. A PhotoMenuListener bound to this grid handles the choice.
     */
    static final void showPotoMenu(AddPracticeRecordActivity util, int max, int type, NineGridView ninegridview, JoinPoint jPoint) {
        List<String> data = new ArrayList<>();
        data.add(type == -1 ? "拍摄" : "拍照");
        data.add("从手机相册选择");
        new MenuDialog.Builder(util, true)
                .setList(data)
                // 设置点击事件
                .setListener(new PhotoMenuListener(util, type, ninegridview))
                .show();
    }

    /**
     * Starts an upload run for one grid from index imgPathPos. Both URL lists are cleared first,
     * so the run rebuilds the grid's list from scratch. A fresh temporary credential is requested,
     * and only on state 0 does the progress dialog appear and the first upload start.
     */
    void setImageCloud(int imgPathPos, int type, NineGridView ninegridview) {
        listImage.clear();
        listImage2.clear();
        EasyHttp.post(this)
                .api(new QCloudImgSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if (data.getState() == 0) {
                            showDialog("提交中");
                            tencentSetting(imgPathPos, data.getData(), type, ninegridview);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void tencentSetting(int imgPathPos, QCloudImgSignBean qCloudImgSignBean, int type, NineGridView ninegridview) {
        // A new COS service and transfer manager are built for each image, and each uses the
        // credential fetched for this run.
        String region = Contants.tecent_Region;
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, region)
                .setDebuggable(true)
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String bucket = Contants.BUCKET;
        String fileName = FileUtils.getFileName(ninegridview.getDataList().get(imgPathPos).getOriginUrl());
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // The object key is "/d" followed by the current time in milliseconds and two characters
        // from RandomUntil.getSmallLetter; the local file path is the upload source.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2), ninegridview.getDataList().get(imgPathPos).getOriginUrl(), null);


        //上传进度
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percent as a float; e.g. 512 of 2048 bytes gives 25.0, which is logged as 25%.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
                EasyLog.print("图片上传进度" + String.format("progress = %d%%", (int) progress));
            }
        });
        //上传结果
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                int code = result.httpCode;
                String msg = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：" + ("Success: " + result.printResult()) + ":" + accessUrl + ":" + code + ":" + msg);
                //如果200 为上传成功
                if (code == 200) {
                    // On HTTP 200 the URL is stored for this grid; uploads run one after another,
                    // so list order matches grid order.
                    if (type == 1) {
                        listImage.add(result.accessUrl);
                    } else {
                        listImage2.add(result.accessUrl);
                    }
                    // After the last item, the measuring pass is queued through post from index 0;
                    // otherwise the next item uploads. E.g. with 3 items, indexes 0, 1 and 2
                    // upload, and then measuring begins.
                    if (imgPathPos == ninegridview.getDataList().size() - 1) {
                        listWidth.clear();
                        listHeight.clear();
                        post(() -> getIamgeId(0, type, ninegridview));
                    } else {
                        tencentSetting(imgPathPos + 1, qCloudImgSignBean, type, ninegridview);
                    }
                } else {
                    // Any other code ends the run with the dialog hidden and nothing registered.
                    hideDialog();
                }
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException exception,
                               CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // Logs the client exception when present, otherwise the service exception's
                // message.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
            }
        });


        //上传状态改变
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        //上传状态改变
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        // 开始上传
        cosxmlUploadTask.resume();
    }

    /**
     * Measures grid items one at a time by loading each as a bitmap with Glide, starting at pos.
     * Each size is appended to listWidth and listHeight. Once their count equals the grid's URL
     * count, registration starts; otherwise the next index loads. A failed load hides the dialog
     * and ends the chain.
     */
    private void getIamgeId(int pos, int type, NineGridView ninegridview) {
        EasyLog.print("width111111111");
        Glide.with(this)
                .asBitmap()
                .load(ninegridview.getDataList().get(pos).getOriginUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        hideDialog();
                        toast("上传失败");
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取到资源图片
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        EasyLog.print("width" + width);
                        listWidth.add(width + "");
                        listHeight.add(height + "");
                        EasyLog.print(listHeight.size() + "===" + listImage.size());
                        EasyLog.print(listHeight.size() + "===" + listImage2.size());
                        if (type == 1) {
                            // listHeight grows by one per loaded item, so with 3 URLs this check
                            // passes after items 0, 1 and 2 have loaded.
                            if (listHeight.size() == listImage.size()) {
                                getImgID(type, ninegridview);
                            } else {
                                getIamgeId(pos + 1, type, ninegridview);
                            }
                        } else {
                            if (listHeight.size() == listImage2.size()) {
                                getImgID(type, ninegridview);
                            } else {
                                getIamgeId(pos + 1, type, ninegridview);
                            }
                        }
                    }
                });
    }

    /**
     * Registers the uploaded images. The body carries the URLs, widths and heights as three
     * parallel arrays. It also carries "data", a JSON array written as a string; e.g. two images
     * give "[{...},{...}]" once the last comma is cut.
     */
    private void getImgID(int type, NineGridView ninegridview) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            JSONArray jsonArray3 = new JSONArray();
            String datas = "";
            if (type == 1) {
                for (int i = 0; i < listImage.size(); i++) {
                    // Width and height at index i belong to URL i, since the upload and the
                    // measuring pass both walk the grid from index 0.
                    jsonArray.put(listImage.get(i));
                    jsonArrayWidth.put(listWidth.get(i));
                    jsonArrayHeight.put(listHeight.get(i));
                    datas += String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage.get(i), listWidth.get(i), listHeight.get(i)) + ",";
                }
            } else {
                for (int i = 0; i < listImage2.size(); i++) {
                    jsonArray.put(listImage2.get(i));
                    jsonArrayWidth.put(listWidth.get(i));
                    jsonArrayHeight.put(listHeight.get(i));
                    datas += String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage2.get(i), listWidth.get(i), listHeight.get(i)) + ",";
                }
            }
            EasyLog.print("datas" + datas);
            object.put("url", jsonArray);
            object.put("width", jsonArrayWidth);
            object.put("height", jsonArrayHeight);
            // Drops the trailing comma; this needs at least one entry, which any run that reached
            // this point has.
            object.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            object.put("api_token", SpUtils.getString(this, "api_token"));
            object.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = object.toString();
            String url = "";
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody f = null;
            f = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")//地址
                    .post(f)//添加请求体
                    .build();
            OkHttpClient client = new OkHttpClient();    //创建OkHttpClient对象.
            Call call = client.newCall(request);//新建call对象
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    // The response replaces the id bean of the grid just uploaded, so its ids
                    // cover every image in that grid. Every state hides the dialog, and any state
                    // other than "0" also shows the message.
                    if (type == 1) {
                        longBean = new Gson().fromJson(tempResponse, ImageIdBean.class);
                        if (longBean.getState().equals("0")) {
                            hideDialog();
                        } else {
                            hideDialog();
                            toast(longBean.getMsg());
                        }
                    } else {
                        longBean2 = new Gson().fromJson(tempResponse, ImageIdBean.class);
                        if (longBean2.getState().equals("0")) {
                            hideDialog();
                        } else {
                            hideDialog();
                            toast(longBean2.getMsg());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws the given throwable as-is; T is inferred as unchecked at the call site, so checked
     * exceptions pass without being declared, and the return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Credential provider for the COS SDK, fed with the temporary key pair, session token and
     * validity window from one QCloudImgSignBean.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Start and expiry times arrive as strings and are parsed as longs; a non-numeric
            // value throws NumberFormatException.
            return new SessionQCloudCredentials(
                    qCloudImgSignBean.getTmpSecretId(),
                    qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(),
                    Long.parseLong(qCloudImgSignBean.getStartTime()),
                    Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }

    /**
     * Horizontal list that shows only the name of each selected quality dimension.
     */
    class QualityAdapter extends BaseQuickAdapter<SeletQualityBean.Data, BaseViewHolder> {

        public QualityAdapter() {
            super(R.layout.item_seletquality);
        }

        @Override
        protected void convert(BaseViewHolder helper, SeletQualityBean.Data item) {
            helper.setText(R.id.name, item.getName());
        }
    }
}
