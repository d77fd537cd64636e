package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;

import java.util.Calendar;

/**
 * A date and time picker (year, month, day, hour, minute, second), starting on now. Confirm
 * reports the picked moment with the month counted from 1. setIgnoreSecond() hides the seconds,
 * which are then reported as 0.
 */
public final class DateTimeDialog {

    private DateTimeDialog() {
    }

    public interface OnListener {

        /** month 1..12, hour 0..23. */
        void onSelected(BaseDialog dialog, int year, int month, int day, int hour, int minute, int second);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends UIDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private final NumberPicker mHourView;
        private final NumberPicker mMinuteView;
        private final NumberPicker mSecondView;
        private boolean mIgnoreSecond;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.date_time_dialog);
            setTitle(R.string.time_title);
            setConfirm(R.string.common_confirm);
            setCancel(R.string.common_cancel);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            mHourView = findViewById(R.id.np_time_hour);
            mMinuteView = findViewById(R.id.np_time_minute);
            mSecondView = findViewById(R.id.np_time_second);
            Calendar now = Calendar.getInstance();
            mYearView.setMinValue(now.get(Calendar.YEAR) - 100);
            mYearView.setMaxValue(now.get(Calendar.YEAR) + 10);
            mYearView.setWrapSelectorWheel(false);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            mDayView.setMinValue(1);
            mHourView.setMinValue(0);
            mHourView.setMaxValue(23);
            mMinuteView.setMinValue(0);
            mMinuteView.setMaxValue(59);
            mSecondView.setMinValue(0);
            mSecondView.setMaxValue(59);
            NumberPicker.Formatter twoDigits = value -> value < 10 ? "0" + value : String.valueOf(value);
            mHourView.setFormatter(twoDigits);
            mMinuteView.setFormatter(twoDigits);
            mSecondView.setFormatter(twoDigits);
            mYearView.setOnValueChangedListener(this);
            mMonthView.setOnValueChangedListener(this);
            setTime(now.getTimeInMillis());
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setIgnoreSecond() {
            mIgnoreSecond = true;
            mSecondView.setVisibility(View.GONE);
            View label = findViewById(R.id.tv_time_second);
            if (label != null) {
                label.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setTime(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            mYearView.setValue(calendar.get(Calendar.YEAR));
            mMonthView.setValue(calendar.get(Calendar.MONTH) + 1);
            refreshDays();
            mDayView.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            mHourView.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            mMinuteView.setValue(calendar.get(Calendar.MINUTE));
            mSecondView.setValue(calendar.get(Calendar.SECOND));
            return this;
        }

        private void refreshDays() {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = Math.min(mDayView.getValue(), days);
            mDayView.setMaxValue(days);
            mDayView.setValue(Math.max(1, day));
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            refreshDays();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue(),
                            mHourView.getValue(), mMinuteView.getValue(), mIgnoreSecond ? 0 : mSecondView.getValue());
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }
}
