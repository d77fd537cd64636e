/*
 * Stand-in for TCChatMsgListAdapter of the Xiaozhibo demo module (not served): shows the live
 * chat in a ListView, one "name: text" line per entry (notices in a lighter colour), and keeps
 * the newest line in view.
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class TCChatMsgListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    private final ArrayList<TCChatEntity> mEntities;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> entities) {
        mContext = context;
        mListView = listView;
        mEntities = entities;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line;
        if (convertView instanceof TextView) {
            line = (TextView) convertView;
        } else {
            line = new TextView(mContext);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (4 * mContext.getResources().getDisplayMetrics().density);
            line.setPadding(pad, pad, pad, pad);
        }
        TCChatEntity entity = mEntities.get(position);
        String name = entity.getSenderName() == null ? "" : entity.getSenderName();
        String content = entity.getContent() == null ? "" : entity.getContent();
        line.setText(name.isEmpty() ? content : name + ": " + content);
        line.setTextColor(entity.getType() == 0 ? Color.WHITE : Color.parseColor("#FFE5E5EC"));
        return line;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListView != null && getCount() > 0) {
            mListView.setSelection(getCount() - 1);
        }
    }
}
