/*
 * Binds each priceable practice item to a row whose check box mirrors the item's ischeck flag.
 * Each change is reported, with the item's price and name, to the adapter's context when that
 * context implements addSelectOnListener.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.action.addSelectOnListener;
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderPointPriceApi;

/**
 * Practice items a spreader can add to a plan, each with a check box, name and price. Ticking an
 * item marks it (ischeck) and tells the screen (addSelectOnListener.Add / Delect).
 */
public class ClassMenuAdapter extends BaseQuickAdapter<lifeSpreaderPointPriceApi.Bean.DataDTO, BaseViewHolder> {

    public ClassMenuAdapter() {
        super(R.layout.adapter_class_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, lifeSpreaderPointPriceApi.Bean.DataDTO item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, "￥" + item.getPrice());
        CheckBox checkBox = holder.getView(R.id.cb_check);
        // The listener is cleared before setChecked so that a recycled row's old listener does not
        // fire for the restored state, mark the wrong item and send a spurious Add or Delect.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getIscheck());
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setIscheck(checked);
            // A context that is not an addSelectOnListener still has ischeck updated but gets no
            // call.
            if (getContext() instanceof addSelectOnListener) {
                addSelectOnListener listener = (addSelectOnListener) getContext();
                if (checked) {
                    listener.Add(item.getPrice(), item.getName());
                } else {
                    listener.Delect(item.getPrice(), item.getName());
                }
            }
        });
        // A row tap toggles the box, so it goes through the same listener as a direct tick.
        holder.itemView.setOnClickListener(v -> checkBox.toggle());
    }
}
