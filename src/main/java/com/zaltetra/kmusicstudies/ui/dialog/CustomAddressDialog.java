package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and a district from the area tree the server sent (common/areas).
 * Confirm reports the three names and the id of the deepest level picked (the district, or the
 * city or province when that level has no children); a missing level is reported as "".
 */
public final class CustomAddressDialog {

    private CustomAddressDialog() {
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, String province, String city, String area, String id);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends UIDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        private final List<CommonAreasBean> mProvinces;
        private final NumberPicker mProvinceView;
        private final NumberPicker mCityView;
        private final NumberPicker mAreaView;
        private OnListener mListener;

        public Builder(Context context, List<CommonAreasBean> areas) {
            super(context);
            mProvinces = areas == null ? new ArrayList<>() : areas;
            setCustomView(R.layout.address_dialog);
            setTitle(R.string.address_title);
            setConfirm(R.string.common_confirm);
            setCancel(R.string.common_cancel);
            mProvinceView = findViewById(R.id.np_address_province);
            mCityView = findViewById(R.id.np_address_city);
            mAreaView = findViewById(R.id.np_address_area);
            mProvinceView.setOnValueChangedListener(this);
            mCityView.setOnValueChangedListener(this);
            fill(mProvinceView, mProvinces);
            refreshCities();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private static List<CommonAreasBean> children(CommonAreasBean bean) {
            return bean == null || bean.getChildren() == null ? new ArrayList<>() : bean.getChildren();
        }

        private static CommonAreasBean pick(NumberPicker picker, List<CommonAreasBean> list) {
            int index = picker.getValue();
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }

        private static void fill(NumberPicker picker, List<CommonAreasBean> list) {
            String[] names = new String[Math.max(1, list.size())];
            for (int i = 0; i < list.size(); i++) {
                names[i] = list.get(i).getName();
            }
            if (list.isEmpty()) {
                names[0] = "";
            }
            // Displayed values must always match the range, so clear them before resizing.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(0);
            picker.setWrapSelectorWheel(false);
            picker.setVisibility(list.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }

        private List<CommonAreasBean> cities() {
            return children(pick(mProvinceView, mProvinces));
        }

        private List<CommonAreasBean> areas() {
            return children(pick(mCityView, cities()));
        }

        private void refreshCities() {
            fill(mCityView, cities());
            refreshAreas();
        }

        private void refreshAreas() {
            fill(mAreaView, areas());
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mProvinceView) {
                refreshCities();
            } else if (picker == mCityView) {
                refreshAreas();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                CommonAreasBean province = pick(mProvinceView, mProvinces);
                CommonAreasBean city = pick(mCityView, cities());
                CommonAreasBean area = pick(mAreaView, areas());
                CommonAreasBean deepest = area != null ? area : city != null ? city : province;
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), name(province), name(city), name(area),
                            deepest == null ? "" : deepest.getId());
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        private static String name(CommonAreasBean bean) {
            return bean == null || bean.getName() == null ? "" : bean.getName();
        }
    }
}
