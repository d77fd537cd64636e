/*
 * Binds NFC card IDs to students of one term. initData reads termId and loads the term's students,
 * splitting them into an unbound list (bind not "1") and a bound list, each shown by its own
 * adapter. Those adapters are refreshed with notifyDataSetChanged after the lists are edited in
 * place. The search box filters the unbound list by name. While the activity is resumed, NFC is
 * registered through nfcHelper, and each scanned card arrives in onNewIntent. The card is bound to
 * the student at the unbound adapter's selected position; on success, that student moves to the
 * bound adapter.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.basePlacesApi;
import com.zaltetra.kmusicstudies.http.request.nfcBindStudentApi;
import com.zaltetra.kmusicstudies.http.request.nfcTermStudentsApi;
import com.zaltetra.kmusicstudies.ui.adapter.BindNFCStudentAdapter;
import com.zaltetra.kmusicstudies.ui.adapter.BindNFCStudentAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class BindNfcActivity extends MyActivity {

    @BindView(R.id.rv_wbdlist)
    RecyclerView rvWbdlist;
    @BindView(R.id.rv_ybdlist)
    RecyclerView rvYbdlist;
    @BindView(R.id.et_student)
    EditText etStudent;

    /**
     * Unbound students, edited in place by loading and searching.
     */
    private List<nfcTermStudentsApi.Bean.DataDTO> wbd_list;
    /**
     * Students already bound (bind equals "1") when the list was loaded.
     */
    private List<nfcTermStudentsApi.Bean.DataDTO> ybd_list;
    /**
     * The full server list from the last successful load, kept so that clearing the search can
     * rebuild the unbound list.
     */
    private List<nfcTermStudentsApi.Bean.DataDTO> resultData;
    private BindNFCStudentAdapter bindNFCStudentAdapter;
    private BindNFCStudentAdapter2 bindNFCStudentAdapter2;
    /**
     * Term from the launch extras; when it is null, both the load request and the bind request
     * return early.
     */
    private String termId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_bind;
    }

    @Override
    protected void initView() {
        // Keeps the screen on so the page stays active while cards are being scanned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wbd_list = new ArrayList<>();
        ybd_list = new ArrayList<>();
        bindNFCStudentAdapter = new BindNFCStudentAdapter(wbd_list);
        rvWbdlist.setAdapter(bindNFCStudentAdapter);
        bindNFCStudentAdapter2 = new BindNFCStudentAdapter2(ybd_list);
        rvYbdlist.setAdapter(bindNFCStudentAdapter2);

        etStudent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text keeps only names containing it, filtering the current unbound
                // list in place. For example, typing "Li" leaves only students whose names contain
                // "Li".
                if (s.length() > 0) {
                    List<nfcTermStudentsApi.Bean.DataDTO> result = wbd_list.stream()
                            .filter(item -> item.getStudent_name().contains(s.toString()))
                            .collect(Collectors.toList());
                    wbd_list.clear();
                    wbd_list.addAll(result);
                }else {
                    // Empty text rebuilds the unbound list from resultData. It skips anyone marked
                    // bound and anyone the bound adapter already holds, including students bound
                    // during this session.
                    wbd_list.clear();
                    if (resultData != null) {
                        for (nfcTermStudentsApi.Bean.DataDTO bean:resultData) {
                            if (!bean.getBind().equals("1") && !bindNFCStudentAdapter2.getData().contains(bean)) wbd_list.add(bean);
                        }
                    }
                }
                bindNFCStudentAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Read before the load, since getNfcTermStudents and getNfcClock both depend on termId.
        termId = getString("termId");
        getNfcTermStudents();
    }

    //生命周期
    @Override
    protected void onResume() {
        super.onResume();
        //判断设备NFC和NFC开关状态
        if (nfcHelper.isSupportNFC()) {
            //判断NFC是否启动
            if (nfcHelper.isEnableNFC()) {
                nfcHelper.registerNFC(this);
            } else {
                nfcHelper.showFNCSetting(this);
            }
        } else {
            ToastUtils.show("当前设备不支持NFC功能");

        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null ID means the card could not be read. Then no vibration and no bind request
        // happen, only an error toast.
        String nfcId = nfcHelper.readNFC_ID(intent);   //获取nfc卡 id
        nfcHelper.readNFC_NDEF(intent);     //获取数据内容
        if (nfcId != null) {
            nfcHelper.vibrate(this);    //震动
            getNfcClock(nfcId);
        } else {
            ToastUtils.show("NFC识别出错");
        }

    }

    /**
     * NFC 绑定学生
     */
    private void getNfcClock(String nfcId) {
        if (termId==null)return;
        // The adapter's selected index may exceed the current list (for example after a search
        // shrinks it), so a bind is attempted only when it points at an existing student.
        int pos = bindNFCStudentAdapter.getPos();
        if (pos >= bindNFCStudentAdapter.getData().size()) return;
        final nfcTermStudentsApi.Bean.DataDTO student = bindNFCStudentAdapter.getData().get(pos);
        EasyHttp.post(getActivity()).api(new nfcBindStudentApi()
                        .setId(termId)
                        .setUid(nfcId)
                        .setStudentId(student.getStudent_id())
                )
                .request(new HttpCallback<HttpData<List<basePlacesApi.Bean.DataDTO>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<basePlacesApi.Bean.DataDTO>> result) {
                        // A non-zero state is a server-side failure; its message is shown and both
                        // lists are left unchanged.
                        if (result.getState() != 0) {
                            toast(result.getMessage());
                            return;
                        }
                        ToastUtils.show("绑定成功！");
                        // Moves the student that was captured when the request was sent.
                        bindNFCStudentAdapter2.addData(student);
                        // Removing the student from the unbound adapter after adding them to the
                        // bound one moves them between the two lists.
                        bindNFCStudentAdapter.remove(student);
                    }
                });
    }

    private void getNfcTermStudents() {
        if (termId==null)return;
        // The request sends the term ID read again from the extras.
        EasyHttp.post(getActivity())
                .api(new nfcTermStudentsApi().setId(getString("termId")))
                .request(new HttpCallback<HttpData<nfcTermStudentsApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<nfcTermStudentsApi.Bean> result) {
                        // A zero state replaces both lists entirely, so reloading never duplicates
                        // entries.
                        if (result.getState() == 0) {
                            wbd_list.clear();
                            ybd_list.clear();
                            resultData = result.getData().getData();
                            for (nfcTermStudentsApi.Bean.DataDTO bean: result.getData().getData()){
                                // Only the exact string "1" counts as bound; any other value puts
                                // the student in the unbound list.
                                if (bean.getBind().equals("1")){
                                    ybd_list.add(bean);
                                }else {
                                    wbd_list.add(bean);
                                }
                            }
                            // Both adapters are refreshed after the in-place rebuild.
                            bindNFCStudentAdapter.notifyDataSetChanged();
                            bindNFCStudentAdapter2.notifyDataSetChanged();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }
}
