// Stand-in for WheelPicker (cn.qqtheme.framework.picker.WheelPicker): the shared part of DatePicker, DateTimePicker and
// TimePicker. It shows a bottom dialog with a cancel / title / confirm bar and one NumberPicker wheel per date or time
// field, keeps each wheel within the range start..end (and days within the month), and on confirm hands the chosen
// values to the subclass as two-digit strings (years as four).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public abstract class WheelPicker {
    static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    protected final Activity activity;
    /** Field kind of each wheel, and the index of the first wheel of its range group (date or time). */
    private int[] kinds, groups;
    protected int[] start, end, selected;
    private NumberPicker[] wheels;
    private Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean cancelOutside = true, useWeight = true, resetWhileWheel = true, cycle = true, topLineVisible = true;
    private int topPadding, topLineColor = 0xFF33B5E5, dividerColor = 0xFF33B5E5;
    private CharSequence title = "";

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Sets the wheels' fields, groups and default ranges; the selection starts at now, kept in range. */
    protected void setFields(int[] kinds, int[] groups, int[] start, int[] end) {
        this.kinds = kinds;
        this.groups = groups;
        this.start = start;
        this.end = end;
        Calendar now = Calendar.getInstance();
        int[] nowFields = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        selected = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) selected[i] = nowFields[kinds[i]];
    }

    /** Called with the chosen values, formatted, on confirm. */
    protected abstract void onSubmit(String[] values);

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOutside = cancel;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setResetWhileWheel(boolean reset) {
        resetWhileWheel = reset;
    }

    public void setCycleDisable(boolean cycleDisable) {
        cycle = !cycleDisable;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /**
     * Here the divider colour only tints the unit labels beside the wheels, whereas the library
     * paints the lines around the selected item with it.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTitleText(CharSequence title) {
        this.title = title == null ? "" : title;
    }

    private int naturalMin(int i) {
        return kinds[i] == YEAR ? start[i] : (kinds[i] == MONTH || kinds[i] == DAY) ? 1 : 0;
    }

    private int naturalMax(int i) {
        switch (kinds[i]) {
            case YEAR:
                return end[i];
            case MONTH:
                return 12;
            case DAY:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Calendar.YEAR, fieldOfGroup(i, YEAR, c.get(Calendar.YEAR)));
                c.set(Calendar.MONTH, fieldOfGroup(i, MONTH, 1) - 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    private int fieldOfGroup(int i, int kind, int otherwise) {
        for (int j = groups[i]; j < i; j++) if (kinds[j] == kind) return selected[j];
        return kind == YEAR ? Calendar.getInstance().get(Calendar.YEAR) : otherwise;
    }

    /** Narrows every wheel to what the range allows after the wheels before it, and keeps the selection inside. */
    private void applyRanges() {
        for (int i = 0; i < kinds.length; i++) {
            boolean atStart = true, atEnd = true;
            for (int j = groups[i]; j < i; j++) {
                atStart &= selected[j] == start[j];
                atEnd &= selected[j] == end[j];
            }
            int lo = atStart ? start[i] : naturalMin(i), hi = Math.max(lo, atEnd ? end[i] : naturalMax(i));
            selected[i] = Math.max(lo, Math.min(hi, selected[i]));
            if (wheels != null) {
                wheels[i].setMinValue(lo);
                wheels[i].setMaxValue(hi);
                wheels[i].setValue(selected[i]);
                wheels[i].setWrapSelectorWheel(cycle);
            }
        }
    }

    private static final String[] SUFFIX = {"年", "月", "日", "时", "分"};

    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, topPadding);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消"), titleView = barText(title), submit = barText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        root.addView(bar);
        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        topLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(topLine, new LinearLayout.LayoutParams(-1, 1));

        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, topPadding, 0, 0);
        wheels = new NumberPicker[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setFormatter(v -> kinds[index] == YEAR ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[index] = newVal;
                if (resetWhileWheel) {
                    for (int j = index + 1; j < kinds.length && groups[j] == groups[index]; j++) selected[j] = naturalMin(j);
                }
                applyRanges();
            });
            row.addView(wheels[i], useWeight ? new LinearLayout.LayoutParams(0, -2, 1) : new LinearLayout.LayoutParams(-2, -2));
            TextView suffix = new TextView(activity);
            suffix.setText(SUFFIX[kinds[i]]);
            suffix.setTextColor(dividerColor);
            row.addView(suffix);
        }
        applyRanges();
        root.addView(row);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            String[] values = new String[kinds.length];
            for (int i = 0; i < kinds.length; i++) {
                values[i] = kinds[i] == YEAR ? String.valueOf(selected[i]) : String.format(Locale.US, "%02d", selected[i]);
            }
            onSubmit(values);
        });
        dialog.show();
    }

    private TextView barText(CharSequence text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF0288CE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
