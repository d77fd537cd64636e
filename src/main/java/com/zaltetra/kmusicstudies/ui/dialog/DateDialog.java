package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;

import java.util.Calendar;

/**
 * A year / month / day picker, starting on today. Confirm reports the picked date with the month
 * counted from 1 (March is 3). Builder(context, 1) offers only dates from today on (for dates to
 * come: classes, deadlines); Builder(context, true) only dates up to today (for records of what
 * happened). Other builders offer a hundred years back and ten ahead.
 */
public final class DateDialog {

    private DateDialog() {
    }

    public interface OnListener {

        /** month is 1..12. */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends UIDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        /** Builder(context, FUTURE) offers only today and later. */
        public static final int FUTURE = 1;

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private final Calendar mMin = Calendar.getInstance();
        private final Calendar mMax = Calendar.getInstance();
        private OnListener mListener;

        public Builder(Context context) {
            this(context, 0);
        }

        /** type FUTURE (1): today and later; any other value: the wide default range. */
        public Builder(Context context, int type) {
            super(context);
            Calendar now = Calendar.getInstance();
            if (type == FUTURE) {
                mMin.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                mMax.set(now.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31);
            } else {
                mMin.set(now.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1);
                mMax.set(now.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31);
            }
            setCustomView(R.layout.date_dialog);
            setTitle(R.string.date_title);
            setConfirm(R.string.common_confirm);
            setCancel(R.string.common_cancel);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            mYearView.setOnValueChangedListener(this);
            mMonthView.setOnValueChangedListener(this);
            mDayView.setOnValueChangedListener(this);
            mYearView.setWrapSelectorWheel(false);
            setDate(now.getTimeInMillis());
        }

        /** noFuture true: dates up to today only. */
        public Builder(Context context, boolean noFuture) {
            this(context, 0);
            if (noFuture) {
                Calendar now = Calendar.getInstance();
                mMax.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                setDate(now.getTimeInMillis());
            }
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /** Selects the day of this time (clamped to the offered range). */
        public Builder setDate(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            select(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            return this;
        }

        /** month 1..12. */
        public Builder setDate(int year, int month, int day) {
            select(year, month, day);
            return this;
        }

        public int getYear() {
            return mYearView.getValue();
        }

        public int getMonth() {
            return mMonthView.getValue();
        }

        public int getDay() {
            return mDayView.getValue();
        }

        private void select(int year, int month, int day) {
            Calendar wanted = Calendar.getInstance();
            wanted.clear();
            wanted.set(year, month - 1, 1);
            wanted.set(Calendar.DAY_OF_MONTH, Math.min(day, wanted.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (wanted.before(mMin)) {
                wanted = (Calendar) mMin.clone();
            } else if (wanted.after(mMax)) {
                wanted = (Calendar) mMax.clone();
            }
            int y = wanted.get(Calendar.YEAR);
            int m = wanted.get(Calendar.MONTH) + 1;
            int d = wanted.get(Calendar.DAY_OF_MONTH);
            setRange(mYearView, mMin.get(Calendar.YEAR), mMax.get(Calendar.YEAR));
            mYearView.setWrapSelectorWheel(false);
            mYearView.setValue(y);
            setRange(mMonthView, y == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1,
                    y == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12);
            mMonthView.setValue(m);
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(y, m - 1, 1);
            int minDay = (y == mMin.get(Calendar.YEAR) && m == mMin.get(Calendar.MONTH) + 1) ? mMin.get(Calendar.DAY_OF_MONTH) : 1;
            int maxDay = (y == mMax.get(Calendar.YEAR) && m == mMax.get(Calendar.MONTH) + 1)
                    ? mMax.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
            setRange(mDayView, minDay, maxDay);
            mDayView.setValue(d);
        }

        private static void setRange(NumberPicker picker, int min, int max) {
            // The old range may not contain the new one, so widen first, then narrow.
            picker.setMinValue(Math.min(min, picker.getMinValue()));
            picker.setMaxValue(Math.max(max, picker.getMaxValue()));
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            select(mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), getYear(), getMonth(), getDay());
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
