// Stand-in for WheelPicker (cn.qqtheme.framework.picker.TimePicker): picks a 24-hour time within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class TimePicker extends WheelPicker {
    public static final int HOUR_24 = 3;
    private OnTimePickListener listener;

    /**
     * mode is ignored and hours always run 0 to 23, unlike the library's 12-hour mode.
     */
    public TimePicker(Activity activity, int mode) {
        super(activity);
        setFields(new int[]{HOUR, MINUTE}, new int[]{0, 0}, new int[]{0, 0}, new int[]{23, 59});
    }

    public void setRangeStart(int hour, int minute) {
        start[0] = hour;
        start[1] = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        end[0] = hour;
        end[1] = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit(String[] v) {
        if (listener != null) listener.onTimePicked(v[0], v[1]);
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
