/*
 * Shows the family-practice dynamics for the host activity's term and item id, loaded by one POST
 * request whose list replaces the adapter's data. Taps on child views in a row do one of four
 * things: toggle that row's audio through a MediaPlayer and CountDownTimer kept on its view
 * holder, open a dialog to add a tutor comment, open it prefilled to edit the comment, or delete
 * the comment through a second request. Adding or editing reloads the whole list when the dialog
 * confirms. playPosition is shared between taps, so starting one row pauses the row started before
 * it while that row is still laid out.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.TermFamilyTaskCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.lifeRoleTermFamilyTaskDynamicsApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.PlanDynAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.InputDianPingDialog;

import java.io.IOException;

public final class PlanDynFragment extends MyFragment<FamilyPracticeDetailsActivity>
        implements OnRefreshLoadMoreListener,
        OnItemChildClickListener {

    public static PlanDynFragment newInstance() {
        return new PlanDynFragment();
    }

    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
   @BindView(R.id.rcy_list)
      RecyclerView rcyList;
   /**
    * Created in initView. Item clicks read row data from it by adapter position, and onDestroy
    * calls its PlayRelease.
    */
   private  PlanDynAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playdyn;
    }
    @Override
    protected void initView() {
        rcyList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mAdapter = new PlanDynAdapter();
        rcyList.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both switched off, so the rows come only from initData
        // and the dialog callbacks that rerun it.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        srlPage.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }
    @Override
    protected void initData() {
        // The term and item id come from the attached FamilyPracticeDetailsActivity, so this must
        // run while the fragment is attached.
        EasyHttp.post(this)
                .api(new lifeRoleTermFamilyTaskDynamicsApi()
                        .setTerm_id(getAttachActivity().getTerm_id()).setId(getAttachActivity().getId()))
                .request(new HttpCallback<HttpData<lifeRoleTermFamilyTaskDynamicsApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<lifeRoleTermFamilyTaskDynamicsApi.Bean> data) {
                        // State 0 is success; the rows are the list nested inside the response
                        // bean, and any other state shows the server message instead.
                        if (data.getState()==0){
                           mAdapter.setNewInstance(data.getData().getData());
                        }else {
                            toast(data.getMessage());
                        }
                    }

                });
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // PlayRelease is called after the base teardown.
        mAdapter.PlayRelease();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reruns the full request.
        initData();
    }
    /**
     * Adapter position of the item last started, -1 until one is started; a pause keeps the value,
     * so the next tap on another item still stops this one while it is on screen.
     */
    private int playPosition = -1;
    private CountDownTimer countDownTimer;
    /**
     * Dispatches on the id of the tapped child view. The ids differ, so at most one of the if
     * blocks below runs for a tap.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The holder's MediaPlayer is created on the first tap and prepared asynchronously with the
        // item's audio URL; it is kept and played once prepared, and released if the source fails.
        if (view.getId() == R.id.iv_play) {
            RecyclerView.LayoutManager layoutManager = rcyList.getLayoutManager();
            // The play icon is looked up through the adapter, while the holder that owns the
            // player is found through the layout manager's view at the same position.
            ImageView play = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
            View currentView = layoutManager.findViewByPosition(position);
            PlanDynAdapter.PlanDynAdapterViewHolder currentHolder = (PlanDynAdapter.PlanDynAdapterViewHolder)rcyList.getChildViewHolder(currentView);
            if (currentHolder.mediaPlayer==null){
                MediaPlayer player=new MediaPlayer();
                try {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(mAdapter.getData().get(position).getAudio().getUrl());
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The prepared player is adopted only if three things hold: the
                            // fragment still has a view, the holder still has no player (an
                            // earlier tap's player may have been adopted first), and the holder
                            // still binds this position (it was not recycled). Otherwise the
                            // player is released. After adopting, the method calls itself and now
                            // takes the non-null path, which starts playback.
                            if (getView()!=null&&currentHolder.mediaPlayer==null&&currentHolder.getAdapterPosition()==position){
                                currentHolder.mediaPlayer=mp;
                                onItemChildClick(adapter, view, position);
                            }else {
                                mp.release();
                            }
                        }
                    });
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                }
                // The first tap only prepares the player; playback starts from the onPrepared
                // callback above.
                return;
            }
            // Example: row 2 is playing and row 5 is tapped. If row 2's view is laid out, its
            // player is paused and its timer finished before row 5 starts.
            if (playPosition != -1&&playPosition!=position&&layoutManager.findViewByPosition(playPosition)!=null) { //当前正在播放的  与之前播放的不是同一个，就将之前播放的停止
                View childAt=  layoutManager.findViewByPosition(playPosition);
                PlanDynAdapter.PlanDynAdapterViewHolder currentHolder1 = (PlanDynAdapter.PlanDynAdapterViewHolder)rcyList.getChildViewHolder(childAt);
                // A holder without a player has already finished (onFinish released it), so there
                // is nothing to stop. cancel stops the ticks, and calling onFinish directly runs the
                // timer's finish handling at once, which cancel alone does not.
                if (currentHolder1.mediaPlayer!=null){
                    currentHolder1.mediaPlayer.pause();
                    currentHolder1.countDownTimer.cancel();
                    currentHolder1.countDownTimer.onFinish();
                }
            }
            // The tap toggles playback: a playing player is paused, its timer cancelled and the
            // icon reset. Otherwise the player and timer start and this row becomes playPosition.
            if (currentHolder.mediaPlayer.isPlaying()){
                currentHolder.mediaPlayer.pause();
                currentHolder.countDownTimer.cancel();
                play.setBackgroundResource(R.drawable.icon_playsss);
            }else {
                currentHolder.mediaPlayer.start();
                currentHolder.countDownTimer.start();
                playPosition=position;
            }
        }
        // A new comment opens the dialog with empty content for this row's id; confirming reloads
        // the list from the server.
        if (view.getId() == R.id.dianping) {
            new InputDianPingDialog.Builder(getAttachActivity())
                    .setTerm_id(getAttachActivity().getTerm_id())
                    .setId(mAdapter.getData().get(position).getId())
                    .setContent("")
                    .setSetOnClickListener(new InputDianPingDialog.OnClickListener() {
                        @Override
                        public void oncilck(String value) {
                            initData();
                        }
                    })
                    .show();
        }
        if (view.getId() == R.id.dp_delet){
            // This callback is tied to the host activity cast to OnHttpListener, not to the
            // fragment as the other requests are.
            EasyHttp.post(this)
                    .api(new TermFamilyTaskCommentDeleteApi()
                            .setTerm_id(getAttachActivity().getTerm_id())
                            .setId(mAdapter.getData().get(position).getId()))
                    .request(new HttpCallback<HttpData<TermFamilyTaskCommentDeleteApi.Bean>>((OnHttpListener) getAttachActivity()) {
                        @Override
                        public void onSucceed(HttpData<TermFamilyTaskCommentDeleteApi.Bean> data) {
                            // On success only the local row changes: its tutor comment becomes
                            // empty and every row is redrawn, without refetching. The position is
                            // the one captured at tap time.
                            if (data.getState() == 0){
                                mAdapter.getData().get(position).setTutor_comment("");
                                mAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtils.showShort(data.getMessage());
                            }
                        }
                    });
        }
        // Editing opens the same dialog prefilled with the row's current tutor comment; confirming
        // reloads the list.
        if (view.getId() == R.id.dp_edit) {
            new InputDianPingDialog.Builder(getAttachActivity())
                    .setTerm_id(getAttachActivity().getTerm_id())
                    .setId(mAdapter.getData().get(position).getId())
                    .setContent(mAdapter.getData().get(position).getTutor_comment())
                    .setSetOnClickListener(new InputDianPingDialog.OnClickListener() {
                        @Override
                        public void oncilck(String value) {
                            initData();
                        }
                    })
                    .show();
        }
    }

}
