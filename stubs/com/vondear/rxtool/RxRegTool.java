// Stand-in for com.vondear.rxtool.RxRegTool (RxTool), not served by any registry here.
// Regular-expression checks for phone numbers, URLs and Chinese ID card numbers.
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class RxRegTool {
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String REGEX_MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    private static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#][^\\s]*$";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    /** 11 digits in one of the mainland mobile number ranges. */
    public static boolean isMobile(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isURL(CharSequence input) {
        return isMatch(REGEX_URL, input);
    }

    /** "有效" for a valid 15- or 18-digit ID card number, otherwise the reason it is not. */
    public static String IDCardValidate(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18)) return "身份证号码长度应该为15位或18位";
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+")) return "身份证15位号码都应为数字；18位号码除最后一位外都应为数字";
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            Date d = f.parse(birth);
            if (d.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) return "身份证生日不在有效范围";
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) return "身份证地区编码错误";
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) return "身份证无效，不是合法的身份证号码";
        }
        return "有效";
    }
}
