/*
 * Collects a new student's details and submits them through AddStudyApi. The screen offers
 * cascading school, grade and class pickers, a guardian-relation picker loaded at start, a sex
 * picker and an optional avatar. The school, grade and class ids use "0" to mean not chosen, and
 * each higher choice resets the ones below it, so grades need a school and classes need a grade.
 * The avatar passes through several asynchronous steps: image selection returns to
 * onActivityResult, Luban compresses the file, QCloudImgSignApi supplies temporary credentials,
 * and the COS SDK uploads it. A main-thread Handler then registers the URL and pixel size with
 * SetImgApi to get the id later sent as avatar_id. The title bar's Save action validates the text
 * fields and calls setUpdateData, which finishes the screen with result code 101 when the server
 * returns state 0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.http.EasyConfig;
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
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.SetImgApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.request.mine.AddStudyApi;
import com.zaltetra.kmusicstudies.http.request.searchClassesApi;
import com.zaltetra.kmusicstudies.http.request.searchGradesApi;
import com.zaltetra.kmusicstudies.http.request.student.UserStudentRelationApi;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.SetImgBean;
import com.zaltetra.kmusicstudies.http.response.study.DataBean;
import com.zaltetra.kmusicstudies.http.response.study.UserStudentRelationBean;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.ChooseClassDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.ui.dialog.SelectDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.layout.SettingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class AddStudyActivity extends MyActivity {
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * onRightClick only requires this field to be non-empty before it is sent as id_card; no
     * length or format check is made on it.
     */
    @BindView(R.id.et_study_num)
    EditText etStudyNum;
    @BindView(R.id.et_study_patriarch_names)
    EditText etStudyPatriarchName;
    @BindView(R.id.et_study_patriarch_phone)
    EditText etStudyPatriarchPhone;
    /**
     * Shows the avatar through ImageLoaderUtil once SetImgApi has returned the registered image
     * URL; nothing is drawn here straight from the local file.
     */
    @BindView(R.id.iv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_add_header)
    TextView tvAddHeader;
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
    /**
     * Its right view receives the school name returned by ChooseSchoolsActivity, while the
     * matching id goes into sel_school_id.
     */
    @BindView(R.id.sb_selct_school)
    SettingBar sb_selct_school;
    @BindView(R.id.tv_school_names)
    TextView tvSchoolName;
    @BindView(R.id.choose_class)
    SettingBar choose_class;
    @BindView(R.id.choose_year)
    SettingBar choose_year;
    /**
     * The same EditText as etStudyPatriarchPhone (set in initView: ButterKnife binds an id once).
     * onRightClick checks that field, while setUpdateData reads this one.
     */
    EditText et_study_patriarch_phone;
    /**
     * Server URL of the registered avatar, set together with imgHeaderId, imgHeaderwidth and
     * imgHeaderheight only when SetImgApi returns state 0.
     */
    private String imgHeader = "";
    /**
     * Holds 1 or 2, and the sex dialog shows list index sexSel - 1 as selected; it starts at 1, so
     * the first option is preselected and "1" is sent if the dialog is never used.
     */
    private int sexSel = 1;
    /**
     * Avatar id from SetImgApi, sent as avatar_id by setUpdateData; it stays empty when no upload
     * has finished, and that empty value is submitted as is.
     */
    private String imgHeaderId = "";
    /**
     * "0" marks no school chosen; onClick checks it before a grade dialog may open, and a new
     * school resets the grade and class ids to "0".
     */
    private String sel_school_id = "0";
    /**
     * Only this id of the three is sent to AddStudyApi; it stays "0" when no class is picked,
     * because onRightClick does not require one.
     */
    private String sel_class_id = "0";
    private String sel_grade_id = "0";
    private int imgHeaderwidth;
    private int imgHeaderheight;
    /**
     * Relation labels in server order, parallel by index to userStudentRelationBeans, so a menu
     * position picks the matching bean; it stays empty until getType succeeds.
     */
    List<String> listType = new ArrayList<>();
    List<UserStudentRelationBean> userStudentRelationBeans = new ArrayList<>();
    private DataBean initData;
    /**
     * Index 0 is empty so that sexSel values 1 and 2 index their labels directly.
     */
    String[] sexs = {"", "男", "女"};
    /**
     * Relation key parsed from the chosen bean's getK; it stays 0 when no relation is picked and
     * is sent as type "0".
     */
    private int nameNum = 0;//关系

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_study;
    }

    /**
     * Registers the click targets handled in onClick and sets the title, plus the right-hand Save
     * text whose clicks reach onRightClick.
     */
    protected void initView() {
        et_study_patriarch_phone = etStudyPatriarchPhone;
        setOnClickListener(R.id.choose_class, R.id.choose_year, R.id.sb_selct_school, R.id.caozuozhiann, R.id.sb_study_patriarch_relation, R.id.sb_study_sex, R.id.iv_header);
        setTitle("添加学员");
        setRightTitle("保存");
        getTitleBar().setRightColor(getResources().getColor(R.color.text_6CD893));
        etStudyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择年级
     */
    private void showGradesDialog() {
        // Sends the selected school id. Grade names are added in server order, so a picker
        // position indexes the same entry in result.getData().getData().
        EasyHttp.post(this).api(new searchGradesApi().setSchool_id(sel_school_id)).request(new HttpCallback<HttpData<searchGradesApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<searchGradesApi.Bean> result) {
                List<String> grades_list = new ArrayList<String>();
                grades_list.clear();
                for (int i = 0; i < result.getData().getData().size(); i++) {
                    grades_list.add(result.getData().getData().get(i).getName());
                }
                // An empty grade list only shows a toast; no dialog opens and the current grade
                // and class stay as they are.
                if (grades_list.size() == 0) {
                    toast("暂无数据");
                    return;
                }
                ChooseClassDialog.Builder builder = new ChooseClassDialog.Builder(AddStudyActivity.this);
                builder.setListData(grades_list).setDialogPickerListener(new ChooseClassDialog.Builder.DialogPickerListener() {
                    @Override
                    public void OnSelect(int position) {
                        // Classes belong to a grade, so a new grade clears the class id to "0" and
                        // puts the class label back to its prompt text.
                        sel_grade_id = result.getData().getData().get(position).getId();
                        sel_class_id = "0";
                        choose_class.setRightText("请选择");
                        choose_year.setRightText(result.getData().getData().get(position).getName());
                    }
                }).show();

            }


        });
    }

    private void showClassDialog() {
        // Sends both the grade and the school id; names are again kept in server order so the
        // picker position maps back to the class entry and its id.
        EasyHttp.post(this).api(new searchClassesApi().setGrade_id(sel_grade_id).setSchool_id(sel_school_id)).request(new HttpCallback<HttpData<searchClassesApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<searchClassesApi.Bean> result) {
                List<String> class_list = new ArrayList<String>();
                class_list.clear();
                for (int i = 0; i < result.getData().getData().size(); i++) {
                    class_list.add(result.getData().getData().get(i).getName());
                }
                if (class_list.size() == 0) {
                    toast("暂无数据");
                    return;
                }
                ChooseClassDialog.Builder builder = new ChooseClassDialog.Builder(AddStudyActivity.this);
                builder.setListData(class_list).setDialogPickerListener(new ChooseClassDialog.Builder.DialogPickerListener() {
                    @Override
                    public void OnSelect(int position) {
                        // Only the class id and label change here; the grade and school remain as
                        // chosen.
                        sel_class_id = result.getData().getData().get(position).getId();
                        choose_class.setRightText(result.getData().getData().get(position).getName());


                    }
                }).show();

            }


        });
    }

    @Override
    public void onClick(View view) {
        // Handles the ids registered in initView; the Save action goes to onRightClick instead.
        switch (view.getId()) {
            case R.id.caozuozhiann:
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", true);
                bundle.putBoolean("Is_Caozuo", true);
                // Opens the guide page on the configured server host, with both bundle flags set
                // to true for BrowserActivity.
                BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/actionGuide?type=user", bundle);
                break;
            case R.id.choose_class:
                // A class can only be listed once a grade is chosen; "0" means none has been
                // picked yet.
                if (sel_grade_id.equals("0")) {
                    toast("请选择年级");
                    return;
                }
                showClassDialog();
                break;
            case R.id.choose_year:
                // Grades are fetched per school, so a school must be chosen first.
                if (sel_school_id.equals("0")) {
                    toast("请选择学校");
                    return;
                }
                showGradesDialog();
                break;

            // Shows a two-item menu; position 0 takes a photo and any other position picks from
            // the album.
            case R.id.iv_header:
                List<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("从手机相册选择");
                final MenuDialog.Builder dialog = new MenuDialog.Builder(AddStudyActivity.this, true);
                dialog.setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                if (position == 0) {
                                    //拍照
                                    String[] LOCATIONS = {Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
                                    boolean isGranted = XXPermissions.isGranted(getActivity(), LOCATIONS);
                                    if (!isGranted) {
                                        List<String> content = new ArrayList<String>();
                                        content.clear();
                                        content.add("拍照权限：方便学员上传自己的头像信息");
                                        content.add("存储权限：方便学员从相册选取自己的头像信息");
                                        // The permission request is made only after the user taps
                                        // OK in the explanation dialog; closing it any other way
                                        // requests nothing.
                                        new PermissionDialog.Builder(AddStudyActivity.this).setTv_content(content).setOkListener(new PermissionDialog.Builder.okListener() {
                                            @Override
                                            public void ok() {
                                                XXPermissions.with(AddStudyActivity.this)
                                                        // 申请单个权限
                                                        .permission(Permission.CAMERA)
                                                        .request(new PermissionCallback() {
                                                            @Override
                                                            public void onGranted(List<String> permissions, boolean all) {
                                                                if (all) {
                                                                    // With every requested permission granted, opens the
                                                                    // camera-only selector under REQUEST_CODE, so the
                                                                    // captured image returns to onActivityResult.
                                                                    ImageSelector.builder().onlyTakePhoto(true).start(AddStudyActivity.this, REQUEST_CODE);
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
                                        }).show();
                                    } else {
                                        // Same request and callbacks as the dialog branch, without
                                        // the explanation first.
                                        XXPermissions.with(AddStudyActivity.this)
                                                // 申请单个权限
                                                .permission(Permission.CAMERA)
                                                .request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            ImageSelector.builder().onlyTakePhoto(true).start(AddStudyActivity.this, REQUEST_CODE);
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


                                } else {
                                    //从相册选择
                                    String[] LOCATIONS = {Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
                                    // The check still lists CAMERA, so the explanation dialog
                                    // appears if any of the three is missing, even though only
                                    // storage is requested below.
                                    boolean isGranted = XXPermissions.isGranted(getActivity(), LOCATIONS);
                                    if (!isGranted) {
                                        List<String> content = new ArrayList<String>();
                                        content.clear();
                                        content.add("存储权限：方便学员从相册选取自己的头像信息");
                                        new PermissionDialog.Builder(AddStudyActivity.this).setTv_content(content).setOkListener(new PermissionDialog.Builder.okListener() {
                                            @Override
                                            public void ok() {
                                                // The album path requests only the two storage
                                                // permissions.
                                                String[] permiss = new String[]{
                                                        Permission.READ_EXTERNAL_STORAGE,
                                                        Permission.WRITE_EXTERNAL_STORAGE};
                                                //申请存储权限
                                                XXPermissions.with(AddStudyActivity.this).permission(permiss).request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            toast("获取权限成功");
                                                            // Single selection with no camera entry and no
                                                            // preview; the chosen path comes back under
                                                            // REQUEST_CODE.
                                                            ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(AddStudyActivity.this, REQUEST_CODE);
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
                                        }).show();
                                    } else {
                                        String[] permiss = new String[]{
                                                Permission.READ_EXTERNAL_STORAGE,
                                                Permission.WRITE_EXTERNAL_STORAGE};
                                        //申请存储权限
                                        XXPermissions.with(AddStudyActivity.this).permission(permiss).request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    toast("获取权限成功");
                                                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(AddStudyActivity.this, REQUEST_CODE);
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
                break;
            case R.id.sb_selct_school:
                // Only result code 1001 is handled; any other code leaves the current school,
                // grade and class untouched.
                startActivityForResult(ChooseSchoolsActivity.class, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == 1001) {
                            sb_selct_school.getRightView().setText(data.getStringExtra("school_name"));
                            sel_school_id = data.getStringExtra("school_id");
                            // A new school invalidates the earlier grade and class, so both ids go
                            // back to "0" and their labels back to the prompt.
                            sel_class_id = "0";
                            sel_grade_id = "0";
                            choose_year.setRightText("请选择");
                            choose_class.setRightText("请选择");

                        }
                    }
                });
                break;
            case R.id.sb_study_patriarch_relation:
                // The menu is built from listType, so it is empty if getType has not yet returned
                // data.
                new MenuDialog.Builder(AddStudyActivity.this).setCancel(null)
                        .setList(listType)
                        .setListener(new MenuDialog.OnListener<String>() {


                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                // The position indexes userStudentRelationBeans in step with
                                // listType; the key must be a decimal integer, otherwise parseInt
                                // throws NumberFormatException.
                                nameNum = Integer.parseInt(userStudentRelationBeans.get(position).getK());
                                sbStudyPatriarchRelation.setRightText(string);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.sb_study_sex:
                new SelectDialog.Builder(this).setTitle("请选择性别")
                        // 设置单选模式
                        .setList("男", "女")
                        .setSingleSelect()
                        // 设置默认选中
                        .setSelect(sexSel - 1)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // In single-select mode the map holds at most one entry; its
                                // 0-based key becomes sexSel, for example key 1 gives sexSel 2,
                                // and the label is copied to the bar.
                                for (int key : data.keySet()) {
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
    }

    private void getType() {
        // Appends to listType rather than replacing it, so it relies on being called once per
        // screen, from initData.
        EasyHttp.post(this).api(new UserStudentRelationApi()).request(new HttpCallback<HttpData<List<UserStudentRelationBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<UserStudentRelationBean>> data) {
                if (data.getState() == 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        listType.add(data.getData().get(i).getV());
                    }
                    // The bean list is replaced only after the labels are added, keeping both
                    // lists in the same order.
                    userStudentRelationBeans = data.getData();
                    // When initData is set, the label whose key equals its type is shown on the
                    // relation bar; nameNum itself is not changed here.
                    if (initData != null) {
                        for (int i = 0; i < userStudentRelationBeans.size(); i++) {
                            if (userStudentRelationBeans.get(i).getK().equals(initData.getType())) {
                                sbStudyPatriarchRelation.setRightText(listType.get(i));
                            }
                        }
                    }
                } else {
                    // Any state other than 0 only shows the server message, leaving both lists
                    // empty.
                    toast(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        // Checks run in this order and the first empty field stops with a toast. Only emptiness is
        // tested, so a field holding just spaces passes.
        if (etName.getText().toString().length() == 0) {
            toast("请输入学员姓名");
            return;
        }
        // The sex bar's right text must be non-empty; it is filled when a choice is made in the
        // sex dialog.
        if (sbStudySex.getRightView().getText().toString().length() == 0) {
            toast("请选择性别");
            return;
        }
        if (etStudyNum.getText().toString().length() == 0) {
            toast("请输入学员身份证号");
            return;
        }
        if (etStudyPatriarchName.getText().toString().length() == 0) {
            toast("请输入家长姓名");
            return;
        }
        if (etStudyPatriarchPhone.getText().toString().length() == 0) {
            toast("请输入家长手机号");
            return;
        }
        // Relation, class and avatar are not required here; they are submitted as "0", "0" and the
        // empty string when left unset.
        setUpdateData();
        return;
    }

    private void addStudy() {
        // Offers to save or discard before leaving: "not save" closes the screen, and "save"
        // submits and then dismisses the dialog.
        new BaseDialog.Builder<>(this).setContentView(R.layout.dialog_ui_hint)
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                }).setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Calls setUpdateData directly, so the field checks in onRightClick are not
                    // applied on this path.
                    setUpdateData();
                    dialog.dismiss();
                }).addOnShowListener(dialog -> {
                    ((TextView) dialog.findViewById(R.id.tv_ui_cancel)).setText("不保存");
                    ((TextView) dialog.findViewById(R.id.tv_ui_confirm)).setText("保存");
                    ((TextView) dialog.findViewById(R.id.tv_ui_title)).setText("你有未保存的消息，是否保存");
                }).setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Request code passed to ImageSelector and matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 102;
    /**
     * Message code for the Handler; it shares the value 102 with REQUEST_CODE, but the two are
     * used in separate channels and never compared with each other.
     */
    private static final int UPLOAD_PIC = 102;

    /**
     * 更新信息
     */
    private void setUpdateData() {
        // Builds the request from current fields and state; the numeric fields become strings, for
        // example nameNum 2 and sexSel 1 are sent as "2" and "1". The phone is read through the
        // et_study_patriarch_phone alias.
        EasyHttp.post(this).api(new AddStudyApi().setType(nameNum + "")
                .setName(etName.getText().toString())
                .setId_card(etStudyNum.getText().toString())
                .setParent_name(etStudyPatriarchName.getText().toString())
                .setParent_telephone(et_study_patriarch_phone.getText().toString())
                .setAvatar_id(imgHeaderId)
                .setClass_id(sel_class_id)
                .setSex("" + sexSel)).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                // The server message is shown whatever the state, so failures report only that
                // message.
                toast(data.getMessage());
                if (data.getState() == 0) {
                    // On state 0 stores "1" under "students_count", sets result code 101 for the
                    // caller and closes the screen.
                    SpUtils.putString(getActivity(), "students_count", "1");
                    setResult(101);
                    finish();
                }
            }
        });


    }

    @Override
    protected void initData() {
        // Loads the relation list used by the relation menu.
        getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE are handled, and a null Intent is ignored.
        if (requestCode == REQUEST_CODE) {

            if (data != null) {
                // Only the first returned path is used, even if the selector returns several.
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                //拿到图片地址

                if (images.size() > 0) {
                    // Luban skips compressing files under 100 KB, writes its output into
                    // Utils.getPath(), and calls the listener below when done.
                    Luban.with(this).load(images.get(0)).ignoreBy(100).setTargetDir(Utils.getPath()).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and .gif files are excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    }).setCompressListener(new OnCompressListener() {


                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件
                            EasyLog.print(file.getAbsolutePath() + file.toString());
                            // The compressed file's path starts the signing and upload chain.
                            setHeader(file.getAbsolutePath());

                        }

                        @Override
                        public void onError(Throwable e) {
                            //当压缩过程出现问题时调用
                            toast("图片压缩失败");
                        }
                    }).launch();
                }


                boolean isCameraImage = data.getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false);
            }
        }

    }

    /**
     * Signing must succeed before any upload; with a non-zero state only the message is shown and
     * nothing is uploaded.
     */
    private void setHeader(String imgPath) {
        //获取上传签名后上传图片
        EasyHttp.post(this).api(new QCloudImgSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<QCloudImgSignBean> data) {
                if (data.getState() == 0) {
                    tencentSetting(imgPath, data.getData());
                } else {
                    toast(data.getMessage());
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Local path of the image being uploaded, set in tencentSetting and read by the Handler to
     * measure the bitmap; a second upload begun before the first ends overwrites it.
     */
    private String imgPatchs;
    /**
     * URL returned by the COS upload, set just before the UPLOAD_PIC message and sent to
     * SetImgApi.
     */
    private String photoUrl;

    /**
     * Each call builds its own COS service and TransferManager from the given credentials.
     * showDialog here is paired with hideDialog in both the success and the failure callback.
     */
    private void tencentSetting(String imagePath, QCloudImgSignBean qCloudImgSignBean) {
        showDialog();
        imgPatchs = imagePath;

        /*
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
         */
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        /*
         * 创建 TransferConfig 对象，对传输进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String fileName = FileUtils.getFileName(imagePath);
        // Supplies the temporary id, key and token from the signing response to the COS service.
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        // 初始化 COS Service
        CosXmlService cosXmlService = new CosXmlService(AddStudyActivity.this, serviceConfig, credentialProvider);
        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 存储桶名称

        String bucket = Contants.BUCKET;
        // 对象在存储桶中的位置标识符，即称对象键
        String cosPath = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2);
        // 本地文件的完整绝对路径
        String srcPath = imagePath;
        // 创建上传对象
        String uploadId = null;
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percentage as a float, for example complete 512 of target 2048 gives 25; the int
                // cast truncates, so 33.9 logs as 33.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + accessUrl + ":" + httpCode + ":" + httpMessage);
                // The progress dialog is hidden on any success callback, including one with a code
                // other than 200.
                hideDialog();
                // Only HTTP 200 goes on to register the image; any other code leaves the avatar
                // unchanged without a toast.
                if (httpCode == 200) {
                    photoUrl = result.accessUrl;
                    // Moves the next step onto the Handler, which runs on the main thread and
                    // reads imgPatchs and photoUrl.
                    handler.sendEmptyMessage(UPLOAD_PIC);
                }
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException exception,
                               CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // Logs the client exception when there is one, otherwise the service exception's
                // message.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        //（可选，根据需要添加）设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        // 执行任务
        cosxmlUploadTask.resume();

    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and its callbacks may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // UPLOAD_PIC is the message sent by sendEmptyMessage in the COS upload
            // success callback. No other message is handled.
            if (msg.what == UPLOAD_PIC) {
                // Decodes the local compressed file, not the uploaded copy, only to learn its
                // pixel size for registration.
                Glide.with(AddStudyActivity.this).asBitmap().load(imgPatchs).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Registers the uploaded URL with its size, for example a 640 by 480
                        // bitmap is sent as width "640" and height "480".
                        EasyHttp.post(AddStudyActivity.this).api(new SetImgApi().setWidth(width + "").setHeight(height + "").setUrl(photoUrl)).request(new HttpCallback<HttpData<SetImgBean>>(AddStudyActivity.this) {


                            @Override
                            public void onSucceed(HttpData<SetImgBean> data) {

                                if (data.getState() == 0) {
                                    // The returned id is what setUpdateData later sends as
                                    // avatar_id.
                                    imgHeader = data.getData().getUrl();
                                    imgHeaderId = data.getData().getId();
                                    imgHeaderheight = height;
                                    imgHeaderwidth = width;
                                    // Draws the avatar from the server URL, so the preview appears
                                    // only after registration succeeds.
                                    ImageLoaderUtil.loadHeadImgs(rivHeader, data.getData().getUrl());
                                } else {
                                    toast(data.getMessage());
                                }

                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Credential provider for the COS service, wrapping one signing response for the life of one
     * upload.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {


        private QCloudImgSignBean qCloudImgSignBean;


        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;

        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Every call builds credentials from the same bean captured at construction, so a
            // refresh gives the same values; the start and expiry times must be decimal longs or
            // parseLong throws NumberFormatException.
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(), qCloudImgSignBean.getTmpSecretKey(), qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }
}
