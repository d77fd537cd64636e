/*
 * Stand-in for TCUserAvatarListAdapter of the Xiaozhibo demo module (not served): the row of
 * viewer avatars on the live screen, newest first, at most 50. The anchor (pusherId) and users
 * already shown are not added again.
 */
package com.tencent.qcloud.xiaozhibo.common.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarHolder> {

    private static final int MAX_SHOWN = 50;

    private final Context mContext;
    private final String mPusherId;
    private final List<TCSimpleUserInfo> mUsers = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /**
     * Adds the user in front; false when it is the anchor or already shown.
     */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        if (userInfo == null || userInfo.userid == null || userInfo.userid.equals(mPusherId)) {
            return false;
        }
        for (TCSimpleUserInfo shown : mUsers) {
            if (userInfo.userid.equals(shown.userid)) {
                return false;
            }
        }
        mUsers.add(0, userInfo);
        notifyItemInserted(0);
        if (mUsers.size() > MAX_SHOWN) {
            mUsers.remove(mUsers.size() - 1);
            notifyItemRemoved(mUsers.size());
        }
        return true;
    }

    public void removeItem(String userId) {
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).userid.equals(userId)) {
                mUsers.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (34 * mContext.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarHolder(image);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        Glide.with(mContext).load(mUsers.get(position).avatar).circleCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        AvatarHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
