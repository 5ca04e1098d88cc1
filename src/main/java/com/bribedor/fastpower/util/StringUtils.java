package com.bribedor.fastpower.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串、日期工具
 */
public class StringUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /* 按 30 天一月、365 天一年计 */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * Null and "" are empty; blanks are not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isNumeric(String str) {
        return isNotEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * True for a flag that reads as the number 0, such as "00", and for one that is no number.
     */
    public static boolean isZeroFlag(String value) {
        try {
            return Integer.valueOf(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * True for a whole or decimal number, such as a stock count typed by hand.
     */
    public static boolean isNotStr(String str) {
        return isNotEmpty(str) && str.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isPhoneNumber(String phone) {
        return isNotEmpty(phone) && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * Mainland plate: province abbreviation, a letter, then five letters/digits (six for new
     * energy plates).
     */
    public static boolean isCarNo(String carNo) {
        return isNotEmpty(carNo) && Pattern.matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{5,6}$",
                carNo.toUpperCase(Locale.ROOT));
    }

    public static String formatDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date parseStringToDate(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Time elapsed since date as "D天H小时M分钟", always led by the day count (0天 included), with
     * "S秒" added when withSeconds is set.
     */
    public static String getTimeFormat(Date date, boolean withSeconds) {
        long ms = Math.max(0, System.currentTimeMillis() - date.getTime());
        String text = ms / DAY + "天" + ms % DAY / HOUR + "小时" + ms % HOUR / MINUTE + "分钟";
        return withSeconds ? text + ms % MINUTE / SECOND + "秒" : text;
    }

    /**
     * Remaining time as "Y年M月D天H小时M分钟S秒", leading zero units left out, e.g. 2天3小时4分钟5秒;
     * nothing left gives "0".
     */
    public static String convert(Long ms) {
        if (ms == null || ms < SECOND) {
            return "0";
        }
        long[] sizes = {YEAR, MONTH, DAY, HOUR, MINUTE, SECOND};
        String[] units = {"年", "月", "天", "小时", "分钟", "秒"};
        StringBuilder sb = new StringBuilder();
        long rest = ms;
        for (int i = 0; i < sizes.length; i++) {
            long n = rest / sizes[i];
            rest %= sizes[i];
            if (n > 0 || sb.length() > 0) {
                sb.append(n).append(units[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Working years as "Y年-M个月"; a zero part is left out with its dash ("2年", "3个月").
     */
    public static String convertYearAndMonth(long ms) {
        long years = ms / YEAR;
        long months = ms % YEAR / MONTH;
        if (years > 0 && months > 0) {
            return years + "年-" + months + "个月";
        }
        return years > 0 ? years + "年" : months + "个月";
    }

    /**
     * Puts text on the clipboard; false when there is no clipboard.
     */
    public static boolean copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static <T> String listToString(List<T> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
