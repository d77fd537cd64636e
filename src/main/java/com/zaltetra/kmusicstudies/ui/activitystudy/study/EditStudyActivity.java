/*
 * Edits one student's record, identified by the "id" extra the screen was opened with. initData
 * fetches the record and the guardian-relation options in parallel and fills the form. Sex,
 * relation and the school→grade→class pickers write their choices into fields; setUpdateData later
 * posts those fields with the text inputs through InfoEditApi. A new avatar takes a longer path:
 * the image selector returns a file, Luban compresses it, and QCloudImgSignApi supplies temporary
 * credentials for a COS upload. After the upload, the Handler decodes the local file for its size
 * and registers the URL with SetImgApi, which yields the imgHeaderId that the next save sends. The
 * back button compares the form with the loaded record and asks whether to save before leaving.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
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
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.SetImgApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.request.searchClassesApi;
import com.zaltetra.kmusicstudies.http.request.searchGradesApi;
import com.zaltetra.kmusicstudies.http.request.student.DataApi;
import com.zaltetra.kmusicstudies.http.request.student.InfoEditApi;
import com.zaltetra.kmusicstudies.http.request.student.UserStudentRelationApi;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.SetImgBean;
import com.zaltetra.kmusicstudies.http.response.study.DataBean;
import com.zaltetra.kmusicstudies.http.response.study.UserStudentRelationBean;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.ChooseClassDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.ui.dialog.SelectDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.layout.SettingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * desc   :编辑学员信息
 */
public final class EditStudyActivity extends MyActivity {
    @BindView(R.id.sb_study_name)
    SettingBar sbStudyName;
    @BindView(R.id.sb_study_sex)
    SettingBar sbStudySex;
    @BindView(R.id.sb_study_num)
    SettingBar sbStudyNum;
    @BindView(R.id.sb_study_patriarch_name)
    SettingBar sbStudyPatriarchName;
    @BindView(R.id.sb_study_patriarch_phones)
    SettingBar sbStudyPatriarchPhone;
    @BindView(R.id.sb_study_patriarch_relation)
    SettingBar sbStudyPatriarchRelation;

    @BindView(R.id.tv_add_header)
    TextView tvAddHeader;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    /**
     * Shows whether a face photo has been uploaded, and opens EditFaceInfoActivity with the
     * student's name and face image URL.
     */
    @BindView(R.id.sb_study_ficeinfo)
    SettingBar sb_study_ficeinfo;

    @BindView(R.id.sb_selct_school)
    SettingBar sb_selct_school;
    @BindView(R.id.choose_class)
    SettingBar choose_class;
    @BindView(R.id.study_name)
    EditText study_name;
    @BindView(R.id.choose_year)
    SettingBar choose_year;

    /**
     * Shows the record's getClasses() text, set once when the record loads.
     */
    @BindView(R.id.tv_school_names)
    TextView tvSchoolName;
    @BindView(R.id.et_study_patriarch_phone)
    EditText et_study_patriarch_phone;
    @BindView(R.id.et_study_patriarch_names)
    EditText etStudyPatriarchName;
    @BindView(R.id.et_study_num)
    EditText et_study_num;
    /**
     * URL of the avatar currently shown. It is the record's avatar URL after loading and is
     * replaced after a successful upload. The back-button check compares it with initData's avatar
     * URL to detect a new photo.
     */
    private String imgHeader = "";
    /**
     * Sex code that indexes sexs: 1 selects "男" and 2 selects "女". It stays -1 until the record
     * loads or the user picks a value, and it is sent as a string on save.
     */
    private int sexSel = -1;
    /**
     * "0" is the "nothing chosen" marker for the cascade. A new school resets grade and class to
     * "", and a new grade resets class to "". The grade picker refuses while the school is "0",
     * and the class picker refuses while the grade is "0" or empty.
     */
    private String sel_school_id = "0";
    private String sel_class_id = "0";
    private String sel_grade_id = "0";
    /**
     * Display labels (getV) of the relation options. They are index-aligned with
     * userStudentRelationBeans, so a menu position selects the bean whose key becomes nameNum.
     */
    List<String> listType = new ArrayList<>();
    List<UserStudentRelationBean> userStudentRelationBeans = new ArrayList<>();
    /**
     * Maps the numeric sex code from the server to its label. Index 0 is blank, so a record with
     * sex "0" shows no text.
     */
    String sexs[] = {"", "男", "女"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_study;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
        // Clicks on these ids are routed to onClick below.
        setOnClickListener(R.id.choose_class, R.id.choose_year, R.id.sb_selct_school, R.id.sb_study_ficeinfo, R.id.sb_study_patriarch_relation, R.id.sb_study_sex, R.id.riv_header);
        setTitle("学员编辑");
        setRightTitle("保存");
        getTitleBar().setRightColor(getResources().getColor(R.color.text_6CD893));
        // Replaces the title bar's left-view click, so back goes through the unsaved-changes check
        // instead of finishing straight away.
        getTitleBar().getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares sex, avatar URL, guardian name, guardian phone and relation
                // key with the loaded record. Any difference opens the save prompt; otherwise the
                // screen finishes. While initData is null (record not loaded yet), back always
                // finishes. Integer.parseInt throws if the record's sex or type is not numeric.
                if (initData != null && (sexSel != Integer.parseInt(initData.getSex()) || !imgHeader.equals(initData.getAvatar().getUrl())
                        || !etStudyPatriarchName.getText().toString().equals(initData.getParent_name()) || !et_study_patriarch_phone.getText().toString().equals(initData.getParent_telephone())
                        || nameNum != Integer.parseInt(initData.getType()))) {
                    addStudy();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-runs initData() on the main thread when a "Resher_FACE_SUCCESS" event arrives. That
     * refetches both the record, including the face-photo status row, and the relation list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("Resher_FACE_SUCCESS")) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_header: {
                chooseImage();
                break;
            }
            case R.id.sb_study_sex: {
                // The list is 0-based and sexSel is 1-based, so the preselected index is sexSel -
                // 1. For example, sexSel 2 preselects index 1, "女".
                new SelectDialog.Builder(this)
                        .setTitle("请选择性别")
                        .setList("男", "女")
                        .setSingleSelect()
                        .setSelect(sexSel - 1)
                        .setListener(new SelectDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // With single select the map holds one entry. Its key is the
                                // 0-based index, so key + 1 restores the 1-based code.
                                for (int key  : data.keySet()) {
                                    sexSel = key + 1;
                                    sbStudySex.setRightText(data.get(key));
                                }

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            }
            case R.id.sb_study_ficeinfo: {
                // Needs the loaded record for the student's name and face image URL, so the click
                // is ignored until the record arrives.
                if (initData == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("real_name", initData.getName());
                // Passes the face image URL, or "" when it is empty. getUrl() must not return null
                // for the equals call.
                bundle.putString("img_face", !initData.getTencent_face_image().getUrl().equals("")? initData.getTencent_face_image().getUrl():"");
                ActivityUtils.startActivity(bundle,EditFaceInfoActivity.class);
                break;
            }
            case R.id.sb_study_patriarch_relation: {
                // The menu shows listType, and the selected position also indexes
                // userStudentRelationBeans. Both lists are filled together in getType, so they
                // stay aligned.
                new MenuDialog.Builder(this)
                        .setCancel(null)
                        .setList(listType)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                // The bean's key string is parsed to an int and kept as nameNum,
                                // which setUpdateData sends as the type. parseInt throws on a
                                // non-numeric key.
                                nameNum = Integer.parseInt(userStudentRelationBeans.get(position).getK());
                                sbStudyPatriarchRelation.setRightText(string);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            }
            case R.id.sb_selct_school: {
                startActivityForResult(ChooseSchoolsActivity.class, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only result code 1001 carries a chosen school. Any other code leaves the
                        // previous selection unchanged.
                        if (resultCode == 1001) {
                            sb_selct_school.getRightView().setText(data.getStringExtra("school_name"));
                            sel_school_id = data.getStringExtra("school_id");
                            // The old grade and class belong to the previous school, so both are
                            // cleared to "" and their rows are reset to "请选择". The user must then
                            // pick a grade before a class.
                            sel_class_id = "";
                            sel_grade_id = "";
                            choose_year.setRightText("请选择");
                            choose_class.setRightText("请选择");
                        }
                    }
                });
                break;
            }
            case R.id.choose_year: {
                // Only the "0" marker blocks here. After a school is picked from the list, or
                // loaded from the record, the grade dialog can open.
                if(sel_school_id.equals("0")){
                    toast("请选择学校");
                    return;
                }
                showGradesDialog();

                break;
            }
            case R.id.choose_class: {
                // Grade is "0" before anything is chosen and "" after a school change, and both
                // cases block the class picker.
                if(sel_grade_id.equals("0") || TextUtils.isEmpty(sel_grade_id)){
                    toast("请选择年级");
                    return;
                }
                showClassDialog();
                break;
            }
        }
    }


    /**
     * Position 0 takes a photo and any other position picks from the gallery. Both paths start the
     * selector with REQUEST_CODE, which onActivityResult handles.
     */
    private void chooseImage(){
        // Position 0 is "拍照" (take photo) and position 1 is "从手机相册选择" (choose from album). The
        // listener below branches on these positions.
        List<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("从手机相册选择");
        new MenuDialog.Builder(this, true)
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        if (position == 0) {
                            // The pre-check looks at camera plus both storage permissions, so the
                            // explanation dialog appears whenever any of the three is missing. The
                            // request after it asks only for CAMERA.
                            String[] LOCATIONS = new String[]{Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
                            if (!XXPermissions.isGranted(getActivity(), LOCATIONS)) {
                                List<String> content = new ArrayList<>();
                                content.clear();
                                content.add("拍照权限：方便学员上传自己的头像信息");
                                content.add("存储权限：方便学员从相册选取自己的头像信息");
                                new PermissionDialog.Builder(EditStudyActivity.this)
                                        .setTv_content(content)
                                        .setOkListener(new PermissionDialog.Builder.okListener() {
                                            @Override
                                            public void ok() {
                                                XXPermissions.with(EditStudyActivity.this)
                                                        .permission(Permission.CAMERA).request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        // all is true only when every requested permission
                                                        // was granted. Only then does the selector start in
                                                        // photo-only mode; a partial grant just shows a
                                                        // toast.
                                                        if (all) {
                                                            ImageSelector.builder()
                                                                    .onlyTakePhoto(true)  // 仅拍照
                                                                    .start(EditStudyActivity.this, REQUEST_CODE );
                                                        } else {
                                                            toast("获取权限成功，部分权限未正常授予");
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        // never means the permission was permanently
                                                        // refused. In that case the system can no longer
                                                        // ask, so the app opens its permission settings page
                                                        // instead.
                                                        if (never) {
                                                            toast("被永久拒绝授权，请手动授予权限");
                                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                        } else {
                                                            toast("获取权限失败");
                                                        }
                                                    }
                                                });
                                            }
                                        })
                                        .show();
                            }else {
                                // All three permissions are already granted, so the explanation
                                // dialog is skipped and the CAMERA request goes straight to the
                                // selector on success.
                                XXPermissions.with(EditStudyActivity.this)
                                        .permission(Permission.CAMERA).request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            ImageSelector.builder()
                                                    .onlyTakePhoto(true)  // 仅拍照
                                                    .start(EditStudyActivity.this, REQUEST_CODE );
                                        } else {
                                            toast("获取权限成功，部分权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            toast("被永久拒绝授权，请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                                        } else {
                                            toast("获取权限失败");
                                        }
                                    }
                                });
                            }

                        }else {
                            // The gallery branch uses the same three-permission pre-check, but its
                            // dialog explains only storage. It then requests read and write
                            // storage.
                            String[] LOCATIONS = new String[]{Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
                            if (!XXPermissions.isGranted(getActivity(), LOCATIONS)) {
                                List<String> content = new ArrayList<>();
                                content.clear();
                                content.add("存储权限：方便学员从相册选取自己的头像信息");
                                new PermissionDialog.Builder(EditStudyActivity.this)
                                        .setTv_content(content)
                                        .setOkListener(new PermissionDialog.Builder.okListener() {
                                            @Override
                                            public void ok() {
                                                String[] permiss = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
                                                XXPermissions.with(EditStudyActivity.this)
                                                        .permission(permiss).request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            // The selector is set for a single image, with no
                                                            // camera entry and no preview, so at most one path
                                                            // comes back in onActivityResult.
                                                            ImageSelector.builder()
                                                                    .useCamera(false)
                                                                    .setSingle(true)
                                                                    .canPreview(false)
                                                                    .start(EditStudyActivity.this, REQUEST_CODE);
                                                        } else {
                                                            toast("获取权限成功，部分权限未正常授予");
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        if (never) {
                                                            toast("被永久拒绝授权，请手动授予权限");
                                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                        } else {
                                                            toast("获取权限失败");
                                                        }
                                                    }
                                                });
                                            }
                                        })
                                        .show();
                            }else {
                                String[] permiss = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
                                // Storage is already granted, so the request goes straight to the
                                // selector without the explanation dialog.
                                XXPermissions.with(EditStudyActivity.this)
                                        .permission(permiss).request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            ImageSelector.builder()
                                                    .useCamera(false)
                                                    .setSingle(true)
                                                    .canPreview(false)
                                                    .start(EditStudyActivity.this, REQUEST_CODE);
                                        } else {
                                            toast("获取权限成功，部分权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            toast("被永久拒绝授权，请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                                        } else {
                                            toast("获取权限失败");
                                        }
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Loads the grades of sel_school_id and shows their names in a picker. The picker position
     * maps back into the same result list to read the grade id.
     */
    private void showGradesDialog() {
        EasyHttp.post(this)
                .api(new searchGradesApi()
                        .setSchool_id(sel_school_id))
                .request(new HttpCallback<HttpData<searchGradesApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<searchGradesApi.Bean> result) {
                        List<String> grades_list = new ArrayList<>();
                        grades_list.clear();
                        // Collects only the names for display; ids stay in result and are read by
                        // position when a grade is picked.
                        for (int i = 0; i < result.getData().getData().size(); i++) {
                            grades_list.add(result.getData().getData().get(i).getName());
                        }
                        // An empty list shows "暂无数据" (no data) and opens no picker, so the current
                        // grade stays unchanged.
                        if(grades_list.size() == 0){
                            toast("暂无数据");
                            return;
                        }
                        new ChooseClassDialog.Builder(EditStudyActivity.this)
                                .setListData(grades_list)
                                .setDialogPickerListener(new ChooseClassDialog.Builder.DialogPickerListener() {
                                    @Override
                                    public void OnSelect(int position) {
                                        // A new grade invalidates the old class, so the class id
                                        // is cleared to "" and its row is reset to "请选择".
                                        sel_grade_id = result.getData().getData().get(position).getId();
                                        choose_year.setRightText(result.getData().getData().get(position).getName());
                                        sel_class_id = "";
                                        choose_class.setRightText("请选择");
                                    }
                                }).show();
                    }
                });
    }

    /**
     * Loads the classes of the chosen grade and school. It works like showGradesDialog, but
     * picking a class changes only the class id and label.
     */
    private void showClassDialog() {
        EasyHttp.post(this)
                .api(new searchClassesApi()
                        .setGrade_id(sel_grade_id)
                        .setSchool_id(sel_school_id))
                .request(new HttpCallback<HttpData<searchClassesApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<searchClassesApi.Bean> result) {
                        List<String> class_list = new ArrayList<>();
                        class_list.clear();
                        for (int i = 0; i < result.getData().getData().size(); i++) {
                            class_list.add(result.getData().getData().get(i).getName());
                        }
                        // An empty list shows "暂无数据" and keeps the current class.
                        if(class_list.size() == 0){
                            toast("暂无数据");
                            return;
                        }
                        new ChooseClassDialog.Builder(EditStudyActivity.this)
                                .setListData(class_list)
                                .setDialogPickerListener(new ChooseClassDialog.Builder.DialogPickerListener() {
                                    @Override
                                    public void OnSelect(int position) {
                                        sel_class_id = result.getData().getData().get(position).getId();
                                        choose_class.setRightText(result.getData().getData().get(position).getName());
                                    }
                                }).show();
                    }
                });
    }

    /**
     * Loads the relation options. initData() starts this request together with DataApi, and either
     * response may arrive first. This method labels the relation row when the record is already
     * loaded, and the DataApi callback labels it when listType is already filled, so the label
     * appears in either order.
     */
    private void getType() {
        EasyHttp.post(this)
                .api(new UserStudentRelationApi())
                .request(new HttpCallback<HttpData<List<UserStudentRelationBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UserStudentRelationBean>> data) {
                        // State 0 means success here, as in the other callbacks in this activity;
                        // any other state shows the server message.
                        if (data.getState() == 0) {
                            listType.clear();
                            for (int i = 0; i < data.getData().size(); i++) {
                                listType.add(data.getData().get(i).getV());
                            }
                            // The response list replaces the bean list so it stays index-aligned
                            // with listType, which was just rebuilt from the same data.
                            userStudentRelationBeans = data.getData();
                            if (initData != null) {
                                for (int i = 0; i < userStudentRelationBeans.size(); i++) {
                                    // Keys are compared as strings against the record's type. For
                                    // example, type "2" selects the label of the bean whose key is
                                    // "2".
                                    if (userStudentRelationBeans.get(i).getK().equals(initData.getType())) {
                                        sbStudyPatriarchRelation.setRightText(listType.get(i));
                                    }
                                }
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Relation key as an int, sent as the type on save. It is 0 until the record loads or the user
     * picks a relation, and the back-button check compares it with the record's type.
     */
    private int nameNum = 0;

    /**
     * Back handling is done by the listener set on the left view in initView.
     */
    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        // The "保存" title button saves directly, without the confirmation dialog.
        setUpdateData();
    }


    /**
     * Asks whether to keep unsaved changes. "不保存" dismisses the dialog and finishes the screen.
     * "保存" calls setUpdateData, which finishes the screen only after the server reports success,
     * so a failed save leaves the user on the form.
     */
    private void addStudy() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_ui_hint)
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    setUpdateData();
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    ((TextView)dialog.findViewById(R.id.tv_ui_cancel)).setText("不保存");
                    ((TextView)dialog.findViewById(R.id.tv_ui_confirm)).setText("保存");
                    ((TextView)dialog.findViewById(R.id.tv_ui_title)).setText("你有未保存的消息，是否保存");
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Posts the whole form, whether or not a field changed. The student id is the "id" extra, sex
     * and type are sent as strings, and avatar_id is the record's avatar id or the id from the
     * latest upload. The class id may be "" if the school or grade was changed without picking a
     * class.
     */
    private void setUpdateData(){
        EasyHttp.post(this)
                .api(new InfoEditApi()
                        .setType("" + nameNum)
                        .setStudent_id(getString("id"))
                        .setParent_name(etStudyPatriarchName.getText().toString())
                        .setParent_telephone(et_study_patriarch_phone.getText().toString())
                        .setAvatar_id(imgHeaderId)
                        .setSex(""+sexSel)
                        .setClass_id(sel_class_id)
                        .setName(study_name.getText().toString())
                        .setId_card(et_study_num.getText().toString())
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The server message is shown for success and failure alike.
                        toast(data.getMessage());
                        if(data.getState() == 0){
                            // Result code 101 tells the caller the record was saved, then the
                            // screen closes.
                            setResult(101);
                            finish();
                        }
                    }
                });
    }
    /**
     * The record from the last successful load. It is null before then, and both the back-button
     * check and the face-info row depend on it.
     */
    private DataBean initData;

    @Override
    protected void initData() {
        // Starts the relation-options request first. Both requests then run at the same time, and
        // their callbacks coordinate through listType and initData.
        getType();
        EasyHttp.post(this)
                .api(new DataApi().setStudent_id(getString("id")))
                .request(new HttpCallback<HttpData<DataBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DataBean> data) {
                        if (data.getState() == 0) {
                            initData = data.getData();
                            // Keeps the existing avatar id, so a save without a new photo still
                            // sends the current avatar.
                            imgHeaderId = data.getData().getAvatar().getId();
                            ImageLoaderUtil.loadHeaderImg(data.getData().getSex(), rivHeader, data.getData().getAvatar().getUrl());
                            imgHeader = data.getData().getAvatar().getUrl();
                            study_name.setText(data.getData().getName());
                            // Loaded ids replace the "0" markers, so the grade and class pickers
                            // can open at once for an existing record.
                            sel_school_id = data.getData().getSchool_id();
                            sel_class_id = data.getData().getClass_id();
                            sel_grade_id = data.getData().getGrade_id();
                            // Empty names show the "请选择" placeholder instead of a blank row.
                            sb_selct_school.setRightText(data.getData().getSchool_name().equals("") ? "请选择" : data.getData().getSchool_name());
                            choose_year.setRightText(data.getData().getGrade_name().equals("") ? "请选择" : data.getData().getGrade_name());
                            choose_class.setRightText(data.getData().getClass_name().equals("") ? "请选择" : data.getData().getClass_name());
                            // The numeric sex indexes sexs, so "0", "1" and "2" give "", "男" and
                            // "女". Any other value throws, either from parseInt or from the array
                            // index.
                            sbStudySex.setRightText(sexs[Integer.parseInt(data.getData().getSex())]);
                            et_study_num.setText(data.getData().getId_card());
                            et_study_patriarch_phone.setText(data.getData().getParent_telephone());
                            etStudyPatriarchName.setText(data.getData().getParent_name());
                            // A non-empty listType means getType already returned, so the relation
                            // label can be set here. Otherwise getType's own callback sets it.
                            if (listType.size() != 0) {
                                for (int i = 0; i < userStudentRelationBeans.size(); i++) {
                                    if (userStudentRelationBeans.get(i).getK().equals(data.getData().getType())) {
                                        sbStudyPatriarchRelation.setRightText(listType.get(i));
                                    }
                                }
                            }
                            // An empty thumbnail URL means no face photo, shown as "照片未上传". Any
                            // other value shows "照片已上传".
                            if(data.getData().getTencent_face_image().getThumbnail_url().equals("")){
                                sb_study_ficeinfo.setRightText("照片未上传");
                            }else{
                                sb_study_ficeinfo.setRightText("照片已上传");
                            }
                            tvSchoolName.setText(data.getData().getClasses());
                            // These baselines equal the record's values, so a freshly loaded form
                            // counts as unchanged when back is pressed.
                            sexSel = Integer.parseInt(data.getData().getSex());
                            nameNum = Integer.parseInt(data.getData().getType());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Avatar id sent on save. It comes from the loaded record and is replaced by SetImgApi's id
     * after a successful upload.
     */
    private String imgHeaderId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE is the code passed to ImageSelector in chooseImage. A null Intent (for
        // example, when the user backs out of the selector) is skipped.
        if (requestCode == REQUEST_CODE && data != null) {
            // Only the first selected path is used, which matches the single-select and photo-only
            // selector modes.
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (images.size() > 0) {
                // Luban skips compression for files under 100 KB. The filter also passes empty
                // paths and .gif files through uncompressed, and outputs go to Utils.getPath().
                Luban.with(EditStudyActivity.this)
                        .load(images.get(0))                     // 传入要压缩的图片
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .setTargetDir(Utils.getPath())                  // 设置压缩后文件存储位置
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩完成得到file
                                EasyLog.print(file.getAbsolutePath() + file.toString());
                                // The compressed file's path starts the upload chain: credentials,
                                // COS upload, then registration in the Handler.
                                setHeader(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure only shows a toast, so the avatar and
                                // imgHeaderId stay as they were.
                                toast("图片压缩失败");
                            }
                        })
                        .launch();
            }
            data.getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false);

        }
    }

    /**
     * Fetches temporary COS credentials first, because the upload in tencentSetting cannot be
     * signed without them. A non-zero state shows the server message and no upload starts.
     */
    private void setHeader(String imgPath){
        EasyHttp.post(this)
                .api(new QCloudImgSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if (data.getState() == 0) {
                            tencentSetting( imgPath, data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
    /**
     * imgPatchs keeps the local file path, so the Handler can decode it for its dimensions.
     * photoUrl holds the COS access URL that the Handler registers.
     */
    private String imgPatchs;
    private String photoUrl;
    private int imgHeaderwidth, imgHeaderheight;
    /**
     * REQUEST_CODE is matched against activity results and UPLOAD_PIC against Handler message
     * codes. They share the value 102 but are checked in separate places.
     */
    private static final int REQUEST_CODE = 102;
    private static final int UPLOAD_PIC = 102;

    /**
     * Shows a progress dialog, then builds a COS client from the configured app id and region,
     * with credentials taken from the sign response. The file is uploaded to Contants.BUCKET, and
     * the result listener hides the dialog on both success and failure.
     */
    private void tencentSetting(String imagePath, QCloudImgSignBean qCloudImgSignBean) {
        showDialog();
        imgPatchs = imagePath;
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region) // 设置appid与region
                .setDebuggable(true) // 显示log日志
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build(); // 使用默认的上传配置
        FileUtils.getFileName(imagePath);
        // Credentials come from this request's sign response, so each upload uses the temporary
        // keys fetched just before it.
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 初始化transferManager(一个transferManager管理多个上传任务)

        // 上传id
        String uploadId = null; // 若存在已经分块上传的UploadId，最好复用UploadId进行断点续传


        // The object key is "/d" plus the current time in milliseconds plus
        // RandomUntil.getSmallLetter(2), which makes same-millisecond keys unlikely to collide.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(Contants.BUCKET, "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2), imagePath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percent done as a float, truncated to an int for the log. For example, 512 of
                // 2048 bytes gives 25.0, logged as "progress = 25%".
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String bucket = result.accessUrl;
                int statusCode = result.httpCode; // http状态码
                String statusMsg = result.httpMessage; // http状态描述信息
                Logger.d("setCosXmlResultListener", "图片上传成功："+"Success: " + result.printResult() + ":" + bucket + ":" + statusCode + ":" + statusMsg);
                hideDialog();
                // Only HTTP 200 continues. Any other status hides the dialog without registering
                // the image, so the avatar stays unchanged.
                if (statusCode == 200) {
                    photoUrl = result.accessUrl; // object的访问域名，直接拼接访问即可下载
                    // The Handler was created with the activity, so UPLOAD_PIC is handled on the
                    // main thread, where Glide and the views can be used.
                    handler.sendEmptyMessage(UPLOAD_PIC);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // The message comes from whichever exception is non-null, with the client
                // exception checked first.
                Logger.i("图片上传失败", "Failed: " + ((clientException == null) ? serviceException.getMessage() : clientException.toString()));
            }
        });

        // Upload state changes are only logged; they do not affect the flow.
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });

        // The task starts only when resume() is called, so nothing uploads without this call.
        cosxmlUploadTask.resume(); // 切记，一定要resume
    }

    /**
     * Supplies credentials built from the sign response passed to the constructor. Every fetch
     * returns the same temporary id, key, token and time window.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 用签名接口返回的临时密钥构造 SessionQCloudCredentials
            return new SessionQCloudCredentials(
                    qCloudImgSignBean.getTmpSecretId(),
                    qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(),
                    Long.parseLong(qCloudImgSignBean.getStartTime()),
                    Long.parseLong(qCloudImgSignBean.getExpiredTime())
            );
        }
    }

    /**
     * Finishes an upload on the main thread. It decodes the local file to get its pixel width and
     * height, then registers photoUrl with SetImgApi along with those dimensions.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PIC: {
                    Glide.with(EditStudyActivity.this)
                            .asBitmap()
                            .load(imgPatchs)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Sending the size with the URL lets the server store the
                                    // image's dimensions next to its record.
                                    EasyHttp.post(EditStudyActivity.this)
                                            .api(new SetImgApi()
                                                    .setWidth(width + "")
                                                    .setHeight(height + "")
                                                    .setUrl(photoUrl))
                                            .request(new HttpCallback<HttpData<SetImgBean>>(EditStudyActivity.this) {
                                                @Override
                                                public void onSucceed(HttpData<SetImgBean> datas) {
                                                    // On success, the new URL and id replace the current
                                                    // avatar. The next save then sends the new avatar
                                                    // id, and the back-button check sees the URL change.
                                                    if (datas.getState() == 0) {
                                                        imgHeader = datas.getData().getUrl();
                                                        imgHeaderId = datas.getData().getId();
                                                        imgHeaderheight = height;
                                                        imgHeaderwidth = width;
                                                        ImageLoaderUtil.loadHeadImgs(rivHeader, datas.getData().getUrl());
                                                    } else {
                                                        toast(datas.getMessage());
                                                    }
                                                }
                                            });
                                }
                            });
                    break;
                }
            }
        }
    };

}
