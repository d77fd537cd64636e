/*
 * Lists videos with a duration in minutes, a watched percentage and a thumbnail, and marks one row
 * as currently playing. Tapping a row's start button records that row's layout position in
 * mPosiotion, reports the item's id and position to the StartVideo listener, then rebinds every
 * row. On each rebind, convert compares its row with mPosiotion, so only the tapped row shows
 * video_ing. The setter must be called before any tap.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.V2GrowthDetailApi;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class SelectVideoAdapter extends BaseQuickAdapter<V2GrowthDetailApi.Bean.GoodsData, BaseViewHolder> {

    /**
     * Layout position of the row last started; -1 matches no row, so no row is marked as playing
     * until a tap. The mark follows the position, not the item.
     */
    private int mPosiotion = -1;
    private StartVideo startVideo;

    public SelectVideoAdapter(){
        super(R.layout.item_select_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, V2GrowthDetailApi.Bean.GoodsData item) {
        // Both fields are strings of seconds and use integer division. With all_time "150", the
        // text is 150/60 = 2 plus the minutes suffix.
        holder.setText(R.id.name, item.getName())
                .setText(R.id.time, Integer.parseInt(item.getAll_time())/60+"分钟");
        if (item.getTime().equals("0")){
            holder.setText(R.id.paly_value,"0%");
        }else {
            // With time "45" and all_time "150", this gives 45*100/150 = 30, so "30%". Multiplying
            // before dividing keeps the result from truncating to 0.
            holder.setText(R.id.paly_value,Integer.parseInt(item.getTime())*100/Integer.parseInt(item.getAll_time())+"%");
        }
        // Below 60 seconds the minute count would be 0, so the time view is hidden.
        if (Integer.parseInt(item.getAll_time())<60){
            holder.getView(R.id.time).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.time).setVisibility(View.VISIBLE);
        }

        if (item.getTime().equals("0")){
            holder.getView(R.id.no_start_video).setVisibility(View.INVISIBLE);
        }else {
            holder.getView(R.id.no_start_video).setVisibility(View.VISIBLE);
        }
        ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.img_url), item.getCover().getThumbnail_url());


        holder.getView(R.id.start_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosiotion = holder.getLayoutPosition();
                startVideo.OnStart(item.getId(),mPosiotion);
                // Rebinds all rows so the previously playing row clears its marker and the tapped
                // one shows it.
                notifyDataSetChanged();
            }
        });

        // Rows that are not playing fall back to showing no_start_video only if some time was
        // watched. The playing row shows video_ing and hides no_start_video entirely.
        if (mPosiotion != holder.getLayoutPosition()) {
            holder.getView(R.id.video_ing).setVisibility(View.GONE);

            if (item.getTime().equals("0")){
                holder.getView(R.id.no_start_video).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.no_start_video).setVisibility(View.VISIBLE);
            }
        } else {

            if (mPosiotion == holder.getLayoutPosition()){
                holder.getView(R.id.video_ing).setVisibility(View.VISIBLE);
                holder.getView(R.id.no_start_video).setVisibility(View.GONE);
            }
        }
    }

    public interface StartVideo{
        void OnStart(String aid,int position);
    }

    public void setStartVideoListenter(StartVideo startVideo){
        this.startVideo = startVideo;
    }
}
