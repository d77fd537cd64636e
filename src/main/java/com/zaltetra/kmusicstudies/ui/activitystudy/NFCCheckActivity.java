/*
 * Runs an NFC check-in screen: the user picks a place, and each scanned tag ID is posted to the
 * clock-in API for that place and saved as JSON in shared preferences. initData loads the term id,
 * fetches the place list and reads the saved records; only when that set exists does it start a
 * repeating refresh. Each refresh reloads the place's students, splits them into clocked and
 * not-yet-clocked lists, and drops saved records the server already shows as clocked. When a
 * refresh ends, it bulk-uploads saved tags the server still lists as unclocked. onDestroy stops
 * the timer and merges this session's reads back into storage.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.toast.ToastUtils;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.basePlaceNfcInfoApi;
import com.zaltetra.kmusicstudies.http.request.basePlacesApi;
import com.zaltetra.kmusicstudies.http.request.nfcClockApi;
import com.zaltetra.kmusicstudies.http.response.NFCCheckBean;
import com.zaltetra.kmusicstudies.ui.adapter.BindNFCStudentAdapter3;
import com.zaltetra.kmusicstudies.ui.adapter.BindNFCStudentAdapter4;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import okhttp3.Call;

@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public final class NFCCheckActivity extends MyActivity {
    // Shared-preferences key under which the set of NFCCheckBean records is stored as JSON;
    // onNewIntent and onDestroy both write it and initData reads it.
    private final String NATIVE_DATA_RECORD = "NATIVE_DATA_RECORD";

    @BindView(R.id.rv_wbdlist)
    RecyclerView rvWbdlist;
    @BindView(R.id.rv_ybdlist)
    RecyclerView rvYbdlist;
    @BindView(R.id.sl_venue)
    ShapeLinearLayout slVenue;
    @BindView(R.id.tv_venue)
    TextView tvVenue;
    @BindView(R.id.nest_layout)
    NestedScrollView nest_layout;
    @BindView(R.id.bt_bind)
    ImageView bt_bind;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    private BindNFCStudentAdapter3 adapter3;
    private BindNFCStudentAdapter4 adapter4;
    // places holds the display names and resultData the matching place objects, built in the same
    // order by getBasePlaces, so a menu position indexes both; placesId stays null until the user
    // picks a place.
    List<String> places;
    List<basePlacesApi.Bean.DataDTO> resultData;
    String placesId;
    // uid collects tags read in this session; records is the saved set loaded at start and pruned
    // by refreshes; net_records holds place/tag pairs the server reported as bound but not
    // clocked.
    private Set<NFCCheckBean> uid, records, net_records;
    // Tag IDs due for bulk re-upload, rebuilt on each successful refresh and sent by getNfcClocks
    // when the refresh ends.
    private Set<String> qb_records;
    private String termId;
    private Runnable mApiRunnable;
    private ExecutorService mExecutor;
    // Backing lists of the two adapters: wbd_list feeds the unclocked list and ybd_list the
    // clocked list; they are cleared and refilled in place, then the adapters are notified.
    private List<basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO> wbd_list, ybd_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_check;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        places = new ArrayList<>();
        uid = new HashSet<>();
        net_records = new HashSet<>();
        qb_records = new HashSet<>();

        wbd_list = new ArrayList<>();
        ybd_list = new ArrayList<>();
        adapter3 = new BindNFCStudentAdapter3(wbd_list);
        rvWbdlist.setAdapter(adapter3);
        adapter4 = new BindNFCStudentAdapter4(ybd_list);
        rvYbdlist.setAdapter(adapter4);

        setOnClickListener(R.id.sl_venue, R.id.bt_bind);

    }

    @Override
    protected void initData() {
        // Both getBasePlaces and getBasePlaceNfcInfo return early while this is null, so without a
        // term id neither places nor students load.
        termId = getString("term_id");
        getBasePlaces();

        // 开启 300000 MS 的定时器
        mExecutor = Executors.newSingleThreadExecutor();
        Type type = new TypeToken<Set<NFCCheckBean>>() {
        }.getType();
        records = GsonUtils.fromJson(SPUtils.getInstance().getString(NATIVE_DATA_RECORD), type);
        // With no saved set, initData returns here, so the periodic refresh is not scheduled in
        // this session; refreshes then happen only after a place is picked or a tag is clocked.
        if (records == null) return;
        for (NFCCheckBean txt : records) {
            System.out.println("本地记录：" + txt.getNfcId());
        }


        // The handler fires this runnable, but the refresh call runs on the single-thread
        // executor. After each run it reposts itself 1000 * 60 * 5 = 300000 ms (five minutes)
        // later. The chain stops when onDestroy removes it and shuts the executor down.
        mApiRunnable = () -> {
            // onDestroy removes pending callbacks, but a repost queued from the executor can still
            // arrive later; calling execute on a shut-down executor throws
            // RejectedExecutionException, so this check ends the chain.
            if (mExecutor.isShutdown()) return;
            mExecutor.execute(() -> {
                getBasePlaceNfcInfo();
                // 5 分钟之后再执行一次
                getHandler().postDelayed(mApiRunnable, 1000 * 60 * 5);
            });
        };
        // The first run is posted with no delay; later runs follow every five minutes.
        getHandler().post(mApiRunnable);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sl_venue) {
            // The list stays empty until getBasePlaces succeeds, so a tap before that shows the
            // no-scene-data toast.
            if (places.size() == 0) {
                ToastUtils.show("无场景数据");
            } else {
                new MenuDialog.Builder(this)
                        .setList(places)
                        .setListener(new MenuDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, Object o) {
                                tvVenue.setText(places.get(position));
                                // The same position selects the id from resultData because places
                                // was filled from that list in the same order.
                                placesId = resultData.get(position).getId();
                                no_data.setVisibility(View.GONE);
                                nest_layout.setVisibility(View.VISIBLE);
                                getBasePlaceNfcInfo();
                            }
                        })
                        .show();
            }
        }

        if (v.getId() == R.id.bt_bind) {
            Bundle bundle = new Bundle();
            // The term id is passed to BindNfcActivity under the key termId.
            bundle.putString("termId", termId);
            ActivityUtils.startActivity(bundle, BindNfcActivity.class);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: registers NFC dispatch when it is enabled, or opens the NFC
        // settings screen when it is turned off.
        if (nfcHelper.isSupportNFC()) {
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
        String nfcIdReadResult = nfcHelper.readNFC_ID(intent);
        nfcHelper.readNFC_NDEF(intent);
        // A null ID means the tag could not be read; nothing is stored or sent and the NFC-error
        // toast appears.
        if (nfcIdReadResult != null) {
            NFCCheckBean bean = new NFCCheckBean();
            bean.setNfcId(nfcIdReadResult);
            bean.setPlacesId(placesId);
            // Every tag read in this session is kept in uid. That set, together with the pending
            // local records, then replaces the stored value. A read made before a place is chosen is still stored, with a null
            // placesId.
            uid.add(bean);
            Set<NFCCheckBean> stored = new HashSet<>(uid);
            if (records != null) stored.addAll(records);
            SPUtils.getInstance().put(NATIVE_DATA_RECORD, GsonUtils.toJson(stored));

            nfcHelper.vibrate(this);
            // Posts a single clock-in for this tag; if no place is chosen, it only asks the user
            // to select one, and the read stays in local storage.
            getNfcClock(nfcIdReadResult);

        } else {
            ToastUtils.show("NFC识别出错");
        }
    }

    final void getBasePlaceNfcInfo() {
        // Until a place is chosen, each scheduled refresh does nothing.
        if (placesId == null) return;
        if (termId == null) return;
        EasyHttp.post(getActivity())
                .api(new basePlaceNfcInfoApi()
                        .setBase_place_id(placesId)
                        .setId(termId))
                .request(new HttpCallback<HttpData<basePlaceNfcInfoApi.Bean.DataDTO>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs once the request ends, after onSucceed when it succeeds, so the
                        // bulk upload uses the qb_records rebuilt there.
                        getNfcClocks(qb_records);
                    }

                    @Override
                    public void onSucceed(HttpData<basePlaceNfcInfoApi.Bean.DataDTO> result) {

                        // Pruning and the re-upload list depend on saved records; without them
                        // only the two student lists are rebuilt.
                        if (records != null) {
                            //过滤已在网络打卡的本地记录
                            for (basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO bean : result.getData().getStudents()) {
                                Iterator<NFCCheckBean> iterator = records.iterator();
                                while (iterator.hasNext()) {
                                    NFCCheckBean nfcId = iterator.next();
                                    // A saved record is removed when its place equals the current
                                    // place and its tag matches a student the server shows as
                                    // clocked. Example: records {A@P1, B@P1}, current place P1,
                                    // student A with a clock time and student B with none: A@P1 is
                                    // removed, and B@P1 is added to net_records.
                                    if (!TextUtils.isEmpty(bean.getNfc_uid()) && !TextUtils.isEmpty(bean.getClock_time())){
                                        if (placesId.equals(nfcId.getPlacesId()) && bean.getNfc_uid().equals(nfcId.getNfcId())) {
                                            iterator.remove();
                                        }
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getNfc_uid()) && TextUtils.isEmpty(bean.getClock_time())){
                                    NFCCheckBean bean2 = new NFCCheckBean();
                                    bean2.setPlacesId(placesId);
                                    bean2.setNfcId(bean.getNfc_uid());
                                    net_records.add(bean2);
                                }

                            }

                            // Cleared so that each refresh builds the re-upload list from the
                            // current records only.
                            qb_records.clear();
                            //拉出待补传清单
                            for (NFCCheckBean nfcId : records) {
                                for (NFCCheckBean nfc : net_records) {
                                    // A saved tag is queued when it was read at the current place
                                    // and the server lists it as bound but unclocked. Continuing
                                    // the example, B@P1 matches, so qb_records becomes {"B"}.
                                    if (placesId.equals(nfcId.getPlacesId()) && nfc.getNfcId().equals(nfcId.getNfcId())) {
                                        qb_records.add(nfcId.getNfcId());
                                    }
                                }

                            }

                        }
                        wbd_list.clear();
                        ybd_list.clear();
                        // Students with no nfc_uid go into neither list and are not shown.
                        for (basePlaceNfcInfoApi.Bean.DataDTO.StudentsDTO bean : result.getData().getStudents()) {
                            if (!TextUtils.isEmpty(bean.getNfc_uid()) && !TextUtils.isEmpty(bean.getClock_time()))
                                ybd_list.add(bean);
                            else if (!TextUtils.isEmpty(bean.getNfc_uid()) && TextUtils.isEmpty(bean.getClock_time()))
                                wbd_list.add(bean);
                        }

                        // The empty-state view replaces the scroll view only when both lists are
                        // empty.
                        if (ybd_list.size() == 0 && wbd_list.size() == 0){
                            no_data.setVisibility(View.VISIBLE);
                            nest_layout.setVisibility(View.GONE);
                        }else{
                            no_data.setVisibility(View.GONE);
                            nest_layout.setVisibility(View.VISIBLE);
                        }
                        adapter3.notifyDataSetChanged();
                        adapter4.notifyDataSetChanged();
                    }
                });
    }

    private void getNfcClocks(Set<String> nfcId) {
        // Skips the request when the refresh queued no tags.
        if (nfcId.size() == 0) return;
        // Joins the IDs with commas, e.g. {"A","B"} becomes "A,B"; a HashSet gives no set order.
        String nfcIds = nfcId.stream().collect(Collectors.joining(","));
        if (TextUtils.isEmpty(nfcIds)) return;
        if (placesId == null) return;
        EasyHttp.post(getActivity())
                .api(new nfcClockApi()
                        .setBasePlaceId(placesId)
                        .setUids(nfcIds))
                .request(new HttpCallback<HttpData<List<basePlacesApi.Bean.DataDTO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<basePlacesApi.Bean.DataDTO>> result) {
                        getHandler().post(() -> {
                            // State 0 shows the sync-success toast; any other state shows the
                            // sync-failure toast.
                            if (result.getState() == 0) {
                                toast("数据同步成功");
                            } else {
                                toast("数据同步失败");
                            }
                        });

                    }

                });
    }


    private void getNfcClock(String nfcId) {
        // Without a place, the tag cannot be posted; the caller has already saved it locally.
        if (placesId == null) {
            ToastUtils.show("请选择场地");
            return;
        }
        EasyHttp.post(getActivity())
                .api(new nfcClockApi()
                        .setBasePlaceId(placesId)
                        .setUid(nfcId))
                .request(new HttpCallback<HttpData<List<basePlacesApi.Bean.DataDTO>>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Reloads the lists once the clock-in request ends, so the new clock time
                        // shows; that reload in turn triggers the bulk upload of queued tags.
                        getBasePlaceNfcInfo();
                    }

                    @Override
                    public void onSucceed(HttpData<List<basePlacesApi.Bean.DataDTO>> result) {
                        if (result.getState() == 0)
                            toast("打卡成功！");
                        else
                            toast(result.getMessage());
                    }

                });
    }

    private void getBasePlaces() {
        if (termId == null) return;
        EasyHttp.post(getActivity()).api(new basePlacesApi().setId(termId)).request(new HttpCallback<HttpData<basePlacesApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<basePlacesApi.Bean> result) {
                // State 0 is treated as success; any other state shows the server's message and
                // leaves the previous place list as it was.
                if (result.getState() == 0) {

                    places.clear();
                    // resultData is replaced together with places, so positions in the two lists
                    // stay aligned for the menu.
                    resultData = result.getData().getData();
                    for (basePlacesApi.Bean.DataDTO bean : result.getData().getData())
                        places.add(bean.getName());

                } else {
                    toast(result.getMessage());
                }
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops further five-minute runs; shutting the executor down makes a
        // later repost return at the isShutdown check.
        if (getHandler() != null)
            getHandler().removeCallbacks(mApiRunnable);
        if (mExecutor != null && !mExecutor.isShutdown())
            mExecutor.shutdown();

        // Writing the remaining records with this session's reads keeps unsynced check-ins. The
        // next launch then reads a non-null set, so the periodic refresh is scheduled.
        if (records != null) {
            records.addAll(uid);
            SPUtils.getInstance().put(NATIVE_DATA_RECORD, GsonUtils.toJson(records));
        }
    }
}
