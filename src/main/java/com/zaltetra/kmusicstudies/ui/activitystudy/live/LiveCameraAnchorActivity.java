/*
 * Runs the anchor's side of a live room. initData starts the camera preview and creates the room;
 * success sets mPublishing and starts the one-second duration timer. Room callbacks then feed the
 * chat list and the viewer and like counters. mPublishing decides whether back and close ask for
 * confirmation and whether onDestroy still has to leave the room. stopPublish is the normal end:
 * it broadcasts the totals, releases the room and replaces this screen with the summary.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatMsgListAdapter;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.like.TCHeartLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The anchor's live room (started by LaunchPlanActivity after the live-room login): opens the
 * plan's room (group_id), shows the viewers' chat, joins, leaves and likes, lets the anchor chat,
 * and ends the live: the viewers are told (message "5" with the like count and the duration in
 * seconds) and the summary (LeaveEndLiveActivity) opens. Each change of the viewer count is sent
 * to the room (message "4"). The camera and the push to push_url need the LiteAV engine.
 */
public final class LiveCameraAnchorActivity extends MyActivity
        implements IMLVBLiveRoomListener, TCInputTextMsgDialog.OnTextSendListener {

    /**
     * Shared room instance. Its listener is this activity until stopPublish or onDestroy clears
     * it.
     */
    private MLVBLiveRoomLive mLiveRoom;
    /**
     * Backing list of the chat adapter; entries are only appended, through chat.
     */
    private final ArrayList<TCChatEntity> mChats = new ArrayList<>();
    private TCChatMsgListAdapter mChatAdapter;
    private TCInputTextMsgDialog mInputDialog;
    private TextView mMemberCount;
    private TextView mDuration;
    private TCHeartLayout mHeartLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Viewers in the room (the plan's shown count is added on top), likes, and the start time. */
    private long mAudienceCount;
    /**
     * Offset from the "fake_online_count" extra. It is added to mAudienceCount wherever the count
     * is shown or sent.
     */
    private long mFakeCount;
    /**
     * Likes received as custom message "4". The total is reported in the closing message "5" and
     * passed to the summary.
     */
    private long mHeartCount;
    /**
     * Set when the room is created, so the shown and reported duration count from that moment, not
     * from when the screen opened.
     */
    private long mStartTime;
    /**
     * True only between a successful createRooms and either stopPublish or onDestroy.
     */
    private boolean mPublishing;

    /**
     * Reposts itself every second until removed. The time shown is whole seconds since mStartTime;
     * for example, 125000 ms elapsed gives 125.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mDuration.setText(TCUtils.formattedTime((System.currentTimeMillis() - mStartTime) / 1000));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_camera_anchor;
    }

    @Override
    protected void initView() {
        // Keeps the display on for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A missing or non-numeric extra leaves the offset at 0 instead of failing the screen.
        try {
            mFakeCount = Long.parseLong(getString("fake_online_count"));
        } catch (Exception e) {
            mFakeCount = 0;
        }
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.anchor_iv_head_icon), getString("user_headpic"), R.drawable.face);
        ((TextView) findViewById(R.id.anchor_tv_broadcasting_time)).setText(TCUtils.getLimitString(getString("room_title"), 10));
        mMemberCount = findViewById(R.id.anchor_tv_member_counts);
        mDuration = findViewById(R.id.tv_live_time);
        mHeartLayout = findViewById(R.id.heart_layout);
        ListView chatList = findViewById(R.id.im_msg_listview);
        mChatAdapter = new TCChatMsgListAdapter(this, chatList, mChats);
        chatList.setAdapter(mChatAdapter);
        mInputDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputDialog.setmOnTextSendListener(this);
        // Shows only the offset until the first viewer joins.
        showCount();
        setOnClickListener(R.id.btn_message_input, R.id.btn_close);
    }

    @Override
    protected void initData() {
        mLiveRoom = MLVBLiveRoomLive.sharedInstance(this);
        mLiveRoom.setSelfProfile(getString("user_nick"), getString("user_headpic"));
        mLiveRoom.setListener(this);
        // The preview starts before the room exists, so the anchor sees the camera while
        // createRooms is pending.
        mLiveRoom.startLocalPreview(true, (TXCloudVideoView) findViewById(R.id.anchor_video_view));
        mLiveRoom.createRooms(getString("group_id"), getString("room_title"), getString("user_headpic"), new CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On failure mPublishing stays false. The dialog's finish therefore leads
                // onDestroy to skip exitRoom.
                showErrorAndQuit("开播失败，Error:" + errCode);
            }

            @Override
            public void onSuccess(String roomID) {
                mPublishing = true;
                mStartTime = System.currentTimeMillis();
                // The timer starts only once the room is up.
                mHandler.post(mTick);
                notice("直播已开始");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_message_input) {
            mInputDialog.setCancelable(true);
            mInputDialog.show();
        } else if (view.getId() == R.id.btn_close) {
            confirmStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Before the room is up, back leaves at once.
        if (mPublishing) {
            confirmStop();
        } else {
            super.onBackPressed();
        }
    }

    private void confirmStop() {
        // With nothing to end, the screen closes without a dialog.
        if (!mPublishing) {
            finish();
            return;
        }
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_ui_live_hint)
                .setText(R.id.tv_ui_title, "确认结束直播")
                .setText(R.id.tv_count_number, getString("room_title"))
                .setText(R.id.tv_time, String.format("已直播 %s", mDuration.getText()))
                .setText(R.id.tv_ui_cancel, getString(R.string.common_cancel))
                .setText(R.id.tv_ui_confirm, "结束")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, v) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, v) -> {
                    dialog.dismiss();
                    stopPublish();
                })
                .show();
    }

    /** Tells the viewers that the live ended, leaves the room and shows the summary. */
    private void stopPublish() {
        // Computed before the state is reset, so the value sent to the viewers matches the one
        // passed to the summary.
        long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
        // Cleared first so that onDestroy, which runs after finish, does not exit the room a
        // second time.
        mPublishing = false;
        mHandler.removeCallbacks(mTick);
        // Custom message "5", with the like count and the duration in seconds as its first two
        // fields and the rest empty.
        mLiveRoom.sendRoomCustomMsgLing("5", String.valueOf(mHeartCount), String.valueOf(seconds), "", "", "", null);
        mLiveRoom.exitRoom(null);
        // Clearing the listener stops room callbacks from reaching this finishing activity.
        mLiveRoom.setListener(null);
        mLiveRoom.stopLocalPreview();
        startActivity(new Intent(this, LeaveEndLiveActivity.class)
                .putExtra("id", getString("id"))
                .putExtra("userName", getString("user_nick"))
                .putExtra("userAvatar", getString("user_headpic"))
                .putExtra("time", String.valueOf(seconds))
                .putExtra("heartCount", String.valueOf(mHeartCount)));
        // The summary is started before finishing so that it takes this screen's place.
        finish();
    }

    private void showErrorAndQuit(String message) {
        // Not cancelable: the only way out is the button, which closes the screen. If the room was
        // live, onDestroy then leaves it.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "提示")
                .setCancelable(false)
                .setText(R.id.tv_comment_name, message)
                .setText(R.id.cl_protocol, "确定")
                .setOnClickListener(R.id.cl_protocol, (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // The tick must stop here as well, or the handler keeps posting it after the activity is
        // gone.
        mHandler.removeCallbacks(mTick);
        if (mLiveRoom != null) {
            // Covers leaving without stopPublish, for example when the screen is destroyed
            // mid-broadcast.
            if (mPublishing) {
                mPublishing = false;
                mLiveRoom.exitRoom(null);
            }
            mLiveRoom.setListener(null);
            mLiveRoom.stopLocalPreview();
        }
        super.onDestroy();
    }

    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        // Empty input sends nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The anchor's own text is added to the list here, labelled "我".
        chat("我", msg, 0);
        // With bullet comments on, the text goes out as custom message "5", which
        // onRecvRoomCustomMsg shows like plain chat. Otherwise it is sent as a room text message.
        if (danmuOpen) {
            mLiveRoom.sendRoomCustomMsg("5", msg, null);
        } else {
            mLiveRoom.sendRoomTextMsg(msg, null);
        }
    }

    private void showCount() {
        // Example: 3 viewers and an offset of 100 show "103".
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mAudienceCount + mFakeCount));
    }

    /** The viewer count changed: shown here and sent to the viewers. */
    private void countChanged() {
        showCount();
        // Sends the shown text, offset included, so the viewers see the same number as the anchor.
        mLiveRoom.sendRoomCustomMsgLing("4", mMemberCount.getText().toString(), "", "", "", "", null);
    }

    private void notice(String text) {
        // Type 1 entries are notices; type 0 entries are chat lines.
        chat("通知", text, 1);
    }

    private void chat(String sender, String text, int type) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(sender);
        entity.setContent(text);
        entity.setType(type);
        mChats.add(entity);
        mChatAdapter.notifyDataSetChanged();
    }

    private static String name(String userName, String userID) {
        // Falls back to the user ID when the viewer has no name.
        return TextUtils.isEmpty(userName) ? userID : userName;
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        chat(name(userName, userID), message, 0);
    }

    /** The viewers' messages: 1 text, 2 entered, 3 left, 4 like, 5 bullet comment. */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        // A null command becomes "" and falls to default, so it is ignored.
        switch (cmd == null ? "" : cmd) {
            case "1":
            case "5":
                chat(name(userName, userID), message, 0);
                break;
            case "2":
                mAudienceCount++;
                countChanged();
                notice(name(userName, userID) + "进入房间");
                break;
            case "3":
                // Keeps the count from going negative if a leave arrives without a matching enter.
                if (mAudienceCount > 0) {
                    mAudienceCount--;
                }
                countChanged();
                notice(name(userName, userID) + "离开房间");
                break;
            case "4":
                // Counts the like for the end-of-live report and plays the heart animation when
                // the layout exists.
                mHeartCount++;
                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();
                }
                notice(name(userName, userID) + "点了个赞");
                break;
            default:
                break;
        }
    }

    /**
     * These messages are ignored on the anchor's side.
     */
    @Override
    public void onRecvRoomCustomMsgLing(String roomID, String userID, String type, String recommend_id, String cover,
                                        String title, String price, String recommend_type) {
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Any room error ends the broadcast through the quit dialog.
        showErrorAndQuit("直播出错，Error:" + errCode);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onRoomDestroy(String roomID) {
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }
}
