/*
 * Filter screen for lessons, showing one row per filter criterion from LessonSelectBean. The
 * criteria come either from a list passed in under "data" or, when none is given, from
 * LessonSelectApi. ScreenAdapter draws type "1" rows as single-choice tag groups and type "2" rows
 * as a day slider. Each row writes the user's choice back into its bean's selectType. The reset
 * button sets every selectType to -1. The confirm button returns the adapter's list under "data"
 * with result code 101, which is the same key initData reads, so passing that list back in
 * restores the choices.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LessonSelectApi;
import com.zaltetra.kmusicstudies.http.response.discover.LessonSelectBean;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.TagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScreenActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.tv_sel)
    TextView tv_sel;
    @BindView(R.id.tv_start)
    TextView tv_start;
    private ScreenAdapter screenAdapter;
    /**
     * The criteria list loaded in initData, kept so the reset button can clear its selections;
     * null until loading succeeds.
     */
    private List<LessonSelectBean> lessonSelectBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen;
    }

    @Override
    protected void initView() {
        // The right title button is a cancel: it finishes without setting a result.
        setRightTitle(R.string.common_cancel);
        getTitleBar().setRightColor(getResources().getColor(R.color.text_404046));
        getTitleBar().setRightSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rcy_list.setLayoutManager(new LinearLayoutManager(this));
        screenAdapter = new ScreenAdapter();
        rcy_list.setAdapter(screenAdapter);

        setOnClickListener(R.id.tv_start, R.id.tv_sel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // Before any list has loaded, or after a failed request, reset does nothing.
                if (lessonSelectBean == null) {
                    break;
                }
                for (int i = 0; i < lessonSelectBean.size(); i++) {
                    // -1 means no choice. When the list is rebound, type "2" rows turn -1 back
                    // into 0, so their sliders return to zero.
                    lessonSelectBean.get(i).setSelectType(-1);
                }
                screenAdapter.setList(lessonSelectBean);
                break;
            case R.id.tv_sel:
                if (screenAdapter != null) {
                    // The adapter's list is returned as the "data" extra with result code 101,
                    // which carries every bean's selectType to the caller.
                    setResult(101, new Intent().putExtra("data", (Serializable) screenAdapter.getData()));
                }
                finish();
                break;
        }

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onRightClick(View v) {
        finish();

    }

    @Override
    protected void initData() {
        // A list passed back in is shown as is, keeping its selections. A fresh list from the
        // server has every selectType set to -1 before it is shown.
        if (getSerializable("data") != null) {
            lessonSelectBean = (List<LessonSelectBean>) getSerializable("data");
            screenAdapter.setList((List<LessonSelectBean>) getSerializable("data"));
        } else {
            EasyHttp.post(this).api(new LessonSelectApi()).request(new HttpCallback<HttpData<List<LessonSelectBean>>>(this) {
                @Override
                public void onSucceed(HttpData<List<LessonSelectBean>> result) {
                    if (result.getState() == 0) {
                        lessonSelectBean = result.getData();
                        for (int i = 0; i < result.getData().size(); i++) {
                            result.getData().get(i).setSelectType(-1);
                        }
                        screenAdapter.setList(result.getData());

                    } else {
                        // When the request fails, the server's message is shown and the list stays
                        // empty.
                        toast(result.getMessage());

                    }
                }
            });

        }
    }

    /**
     * Binds one filter criterion per row. The value of selectType depends on the row type: for
     * type "1" it is the index of the chosen tag (-1 for none), and for type "2" it is the slider
     * value (0 for none).
     */
    class ScreenAdapter extends BaseQuickAdapter<LessonSelectBean, BaseViewHolder> {

        ScreenAdapter() {
            super(R.layout.adapter_screen);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonSelectBean o) {
            switch (o.getType()) {
                case "1":
                    baseViewHolder.getView(R.id.ll_bar).setVisibility(View.GONE);
                    TagAdapter mscopeTagThereAdapter = new TagAdapter<String>(ScreenActivity.this, R.layout.tag_item_fb_bq);
                    FlowTagLayout ftl_there = baseViewHolder.getView(R.id.ftl_there);
                    // single-choice tag mode
                    ftl_there.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
                    ftl_there.setAdapter(mscopeTagThereAdapter);
                    List<String> lists = new ArrayList<>();
                    lists.clear();
                    // At most six tags are shown while more than six exist, unless the chosen
                    // index is 6 or higher. In that case all tags are shown so the chosen one is
                    // present, e.g. nine values with selectType 7 → nine tags, and selectType 2 →
                    // six.
                    for (int i = 0; i < (o.getValue().size() > 6 && o.getSelectType() < 6 ? 6 : o.getValue().size()); i++) {
                        lists.add(o.getValue().get(i).getV());
                    }

                    mscopeTagThereAdapter.clearAndAddAll(lists);

                    baseViewHolder.setText(R.id.tv_sel_name, o.getName());

                    // The expand/collapse button is hidden when there are six or fewer values.
                    baseViewHolder.setGone(R.id.tv_button, o.getValue().size() > 6 ? false : true);
                    // The label reads collapse when more than six tags are shown, otherwise
                    // expand.
                    baseViewHolder.setText(R.id.tv_button, lists.size() > 6 ? "收起" : "展开");
                    baseViewHolder.getView(R.id.tv_button).setOnClickListener(view -> {
                        // The current tag count decides the toggle: more than six collapses to the
                        // first six, otherwise all values are shown.
                        if (mscopeTagThereAdapter.getCount() > 6) {
                            baseViewHolder.setText(R.id.tv_button, "展开");
                            List<String> lists2 = new ArrayList<>();
                            lists2.clear();
                            for (int i = 0; i < (o.getValue().size() > 6 ? 6 : o.getValue().size()); i++) {
                                lists2.add(o.getValue().get(i).getV());
                            }
                            mscopeTagThereAdapter.clearAndAddAll(lists2);
                        } else {
                            baseViewHolder.setText(R.id.tv_button, "收起");
                            List<String> lists2 = new ArrayList<>();
                            lists2.clear();
                            for (int i = 0; i < o.getValue().size(); i++) {
                                lists2.add(o.getValue().get(i).getV());
                            }
                            mscopeTagThereAdapter.clearAndAddAll(lists2);
                        }
                    });

                    // Stores the chosen tag index in the bean. For the "grade" field the header
                    // also shows the chosen value, e.g. name + " (" + value + ")". Clearing the
                    // choice resets to -1 and the plain name.
                    ftl_there.setOnTagSelectListener((parent, position) -> {
                        if (position != null && position.size() > 0) {
                            for (int i : position) {
                                o.setSelectType(i);
                                Log.i("onItemSelect", "onItemSelect: " + i);
                                if (o.getField().equals("grade")) {
                                    baseViewHolder.setText(R.id.tv_sel_name, o.getName() + " (" + o.getValue().get(i).getV() + ")");
                                }
                            }
                        } else {
                            o.setSelectType(-1);
                            baseViewHolder.setText(R.id.tv_sel_name, o.getName());
                        }
                    });
                    EasyLog.print(o.getSelectType() + "ppppppppp");
                    // On rebind the stored index is passed to clearAllOption so the tag state
                    // follows the bean, while -1 uses the no-argument form.
                    if (o.getSelectType() != -1) {
                        ftl_there.clearAllOption(o.getSelectType());
                        if (o.getField().equals("grade")) {
                            baseViewHolder.setText(R.id.tv_sel_name, o.getName() + " (" + o.getValue().get(o.getSelectType()).getV() + ")");
                        }

                    } else {
                        ftl_there.clearAllOption();
                    }
                    break;
                case "2":
                    // A slider has no "none" below zero, so -1 (after a reset or a fresh load) is
                    // stored as 0.
                    if (o.getSelectType() == -1) {
                        o.setSelectType(0);
                    }
                    baseViewHolder.getView(R.id.ll_there).setVisibility(View.GONE);
                    baseViewHolder.setText(R.id.tv_day_hint, o.getName());
                    SeekBar seekBar = baseViewHolder.getView(R.id.sb_day);

                    // The listener is removed before setMax. This matters because setMax can
                    // change progress and fire the listener, which, on a recycled view, would
                    // write into the previous row's bean.
                    seekBar.setOnSeekBarChangeListener(null);
                    // The slider's maximum is the key of the last value, parsed as an int, e.g. a
                    // last key of "30" gives the range 0–30.
                    seekBar.setMax(Integer.parseInt(o.getValue().get(o.getValue().size() - 1).getK()));

                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Progress 0 shows just the name, and any other value appends the
                            // count and "天", e.g. 7 → name + "7天".
                            if (progress == 0) {
                                baseViewHolder.setText(R.id.tv_day_hint, o.getName());
                            } else {
                                baseViewHolder.setText(R.id.tv_day_hint, o.getName() + progress + "天");
                            }

                            o.setSelectType(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    // Restores a saved nonzero choice. Otherwise the slider is set to 0, which
                    // also resets the hint through the listener if progress was elsewhere.
                    if (o.getSelectType() != -1 && o.getSelectType() != 0) {
                        seekBar.setProgress(o.getSelectType());
                        baseViewHolder.setText(R.id.tv_day_hint, o.getName() + o.getSelectType() + "天");
                    } else {

                        seekBar.setProgress(0);
                    }
                    break;
            }
        }

    }
}
