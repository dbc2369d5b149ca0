/*
 * Static helpers for mainland vehicle plate strings: validating a full plate, pulling a plate out
 * of free text, matching a partial plate, and masking a plate for display. The province set and
 * the regex character class hold the same 31 single-character abbreviations.
 */
package com.melvovex.utils;

import android.text.TextUtils;

import com.solnorio.android.common.WeLog;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarUtils {

    /**
     * Both patterns are anchored at each end, so find() behaves as a whole-string match.
     */
    static final Pattern CAR_NUM_PATTERN, PARTIAL_CAR_NUM_PATTERN;
    static final int MAX_INDEX = 10; //只在前10个字符中查找省份
    private static Set<String> sProvinces = new HashSet<String>() {
        {
            add("冀");
            add("豫");
            add("云");
            add("辽");
            add("黑");
            add("湘");
            add("皖");
            add("鲁");
            add("新");
            add("苏");
            add("浙");
            add("赣");
            add("鄂");
            add("桂");
            add("甘");
            add("晋");
            add("蒙");
            add("陕");
            add("吉");
            add("闽");
            add("贵");
            add("粤");
            add("川");
            add("青");
            add("京");
            add("津");
            add("沪");
            add("藏");
            add("琼");
            add("渝");
            add("宁");
        }
    };


    static {
        // A full plate is a province, one letter, then 5 or 6 alphanumerics, so 7 or 8 characters
        // in total.
        CAR_NUM_PATTERN = Pattern.compile("^[冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤川青京津沪藏琼渝宁][A-Za-z][0-9A-Za-z]{5,6}$");
        PARTIAL_CAR_NUM_PATTERN = Pattern.compile("^[冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤川青京津沪藏琼渝宁][A-Za-z][0-9A-Za-z]{0,6}$");
    }

    public static boolean isValidCarNum(String str) {
        Matcher m = CAR_NUM_PATTERN.matcher(str);
        return m.find();
    }

    /**
     * 获取字符串的长度，对双字节字符（包括汉字）计数为1
     *
     * @param text text
     * @return int
     */
    public static int getStrLength(String text) {
        // Counts code points, so a surrogate pair counts as 1. An empty or null input returns 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return text.codePointCount(0, text.length());
    }


    /**
     * Scans code points for a province character, but only within the first MAX_INDEX positions;
     * if none is found there, it returns "". After the province, spaces and hyphens are skipped,
     * ASCII letters and digits are kept up to 7, and any other character stops the scan. For
     * example, "x京A 123-45" gives "京A12345". Supplementary code points are logged and skipped. The
     * result is upper-cased.
     */
    public static String findCarNum(String strNum) {
        if (TextUtils.isEmpty(strNum)) {
            return "";
        }
        StringBuilder carNum = new StringBuilder();
        boolean needCheckProvince = true;
        int num_letter = 0;
        int len = strNum.codePointCount(0, strNum.length());   // 注意处理surrogate
        for (int offset = 0; offset < len; offset++) {        // 逐个处理字符
            if (needCheckProvince) {
                if (offset >= MAX_INDEX) {
                    break;
                }
            }
            int idx = strNum.offsetByCodePoints(0, offset);  // 处理surrogate
            int cp = strNum.codePointAt(idx);                // 返回指定下标的码点
            if (!Character.isSupplementaryCodePoint(cp)) {   // 处理非surrogate
                char c = (char) cp;
                if (num_letter >= 7) {
                    break;
                }
                if (needCheckProvince) {
                    String ch = Character.toString(c);
                    if (sProvinces.contains(ch)) {
                        carNum.append(c);
                        needCheckProvince = false;
                    }
                } else {
                    if (c == ' ' || c == '-') { //跳过空格和连字符
                        continue;
                    }
                    if (('0' <= c && c <= '9') || ('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                        carNum.append(c);
                        num_letter++;
                        continue;
                    } else {
                        break;
                    }
                }
            } else {                  // 处理surrogate
                WeLog.d("char at " + offset + " -> " + cp);
            }

        }
        return carNum.toString().toUpperCase();
    }


    public static String getPartialCarNum(String strNum) {
        if (TextUtils.isEmpty(strNum)) {
            return "";
        }
        // For example, "京 a-12" strips to "京a12", which matches and is returned unchanged in case.
        String tempnum = strNum.replace("-", "").replace(" ", "");
        Matcher m = PARTIAL_CAR_NUM_PATTERN.matcher(tempnum);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    /**
     * Replaces the last char with '*', for example "京A12345" becomes "京A1234*".
     */
    public static String getShowCarNum(String carNum) {
        if (!TextUtils.isEmpty(carNum)) {
            return carNum.substring(0, carNum.length() - 1) + "*";
        }

        return "";
    }
}
