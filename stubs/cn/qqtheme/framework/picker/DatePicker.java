// Stand-in for WheelPicker (cn.qqtheme.framework.picker.DatePicker): picks year-month-day, year-month or month-day
// within a range and reports it to the listener of its mode.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0, YEAR_MONTH = 1, MONTH_DAY = 2;
    private final int mode;
    private OnDatePickListener listener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        switch (mode) {
            case YEAR_MONTH:
                setFields(new int[]{YEAR, MONTH}, new int[]{0, 0}, new int[]{year - 10, 1}, new int[]{year + 10, 12});
                break;
            case MONTH_DAY:
                setFields(new int[]{MONTH, DAY}, new int[]{0, 0}, new int[]{1, 1}, new int[]{12, 31});
                break;
            default:
                setFields(new int[]{YEAR, MONTH, DAY}, new int[]{0, 0, 0}, new int[]{year - 10, 1, 1}, new int[]{year + 10, 12, 31});
        }
    }

    /** The years to choose from. */
    public void setRange(int startYear, int endYear) {
        if (mode == MONTH_DAY) return;
        start[0] = startYear;
        end[0] = endYear;
    }

    /** Year and month, or month and day in MONTH_DAY mode. */
    public void setRangeStart(int first, int second) {
        start[0] = first;
        start[1] = second;
    }

    public void setRangeEnd(int first, int second) {
        end[0] = first;
        end[1] = second;
    }

    public void setSelectedItem(int first, int second) {
        selected[0] = first;
        selected[1] = second;
        if (selected.length > 2) selected[2] = 1;
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        if (selected.length > 2) selected[2] = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit(String[] v) {
        if (listener instanceof OnYearMonthDayPickListener && v.length == 3) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(v[0], v[1], v[2]);
        } else if (listener instanceof OnYearMonthPickListener && mode == YEAR_MONTH) {
            ((OnYearMonthPickListener) listener).onDatePicked(v[0], v[1]);
        } else if (listener instanceof OnMonthDayPickListener && mode == MONTH_DAY) {
            ((OnMonthDayPickListener) listener).onDatePicked(v[0], v[1]);
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String month, String day);
    }
}
