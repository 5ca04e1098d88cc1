// Stand-in for WheelPicker (cn.qqtheme.framework.picker.DateTimePicker): picks a date within a date range and a
// 24-hour time within a time range, and reports year, month, day, hour and minute.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class DateTimePicker extends WheelPicker {
    public static final int HOUR_24 = 3;
    private OnDateTimePickListener listener;

    /**
     * timeMode is ignored: hours always run 0 to 23, whereas the library's DateTimePicker also
     * offers a 12-hour mode.
     */
    public DateTimePicker(Activity activity, int timeMode) {
        super(activity);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setFields(new int[]{YEAR, MONTH, DAY, HOUR, MINUTE}, new int[]{0, 0, 0, 3, 3},
                new int[]{year - 10, 1, 1, 0, 0}, new int[]{year + 10, 12, 31, 23, 59});
    }

    public void setDateRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        start[3] = hour;
        start[4] = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        end[3] = hour;
        end[4] = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected = new int[]{year, month, day, hour, minute};
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit(String[] v) {
        if (listener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) listener).onDateTimePicked(v[0], v[1], v[2], v[3], v[4]);
        }
    }

    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
