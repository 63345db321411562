/*
 * Static checks on resident ID numbers. isValid accepts 15- or 18-character strings that are all
 * digits apart from an optional final X, start with a region code from provinceCodes, and hold a
 * plausible birth year, month and day; for 18 characters it also checks the weighted checksum
 * against the last character. isAdult reads the birth date from positions 6 to 13 of an
 * 18-character number and compares it with today. The three tables are filled once in the static
 * initializer.
 */
package com.obnorex.merge.user;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class IdCardUtil {
    // Region code (first two digits) to province name
    static final Map<Integer, String> provinceCodes;
    // Expected check character for each checksum remainder (mod 11)
    static final int[] checkCodes;
    // Weights of the first 17 digits in the checksum
    static final int[] weights;

    // Validates a 15- or 18-character resident ID number
    public static boolean isValid(final String idCardNo) {
        if (idCardNo == null || (idCardNo.length() != 15 && idCardNo.length() != 18)) {
            return false;
        }
        // Upper-casing lets a final lowercase x count as X.
        final char[] charArray = idCardNo.toUpperCase().toCharArray();
        int sum = 0;
        // The loop stops before a final X, so X is allowed only as the last character; any other
        // non-digit returns false.
        for (int i = 0; i < charArray.length && (i != charArray.length - 1 || charArray[i] != 'X'); i++) {
            if (charArray[i] < '0' || charArray[i] > '9') {
                return false;
            }
            // Weighted sum over all but the last char: for 18 characters that is indexes 0 to 16,
            // the whole weights array; for 15 characters the sum is built but never used.
            if (i < charArray.length - 1) {
                sum += (charArray[i] - '0') * IdCardUtil.weights[i];
            }
        }
        // The first two digits as an int must be a key of provinceCodes, e.g. a number starting
        // "11" passes and one starting "10" or "99" fails.
        if (!IdCardUtil.provinceCodes.containsKey(Integer.valueOf(idCardNo.substring(0, 2)))) {
            return false;
        }
        // Year: 15-character numbers go through getShortBirthYear, 18-character ones read
        // positions 6 to 9; it must lie between 1900 and the current year inclusive.
        final int year = Integer.parseInt((idCardNo.length() == 15) ? getShortBirthYear(idCardNo) : idCardNo.substring(6, 10));
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }
        // Month from positions 8 to 9 (15 chars) or 10 to 11 (18 chars), accepted from 1 to 12.
        final int month = Integer.parseInt((idCardNo.length() == 15) ? idCardNo.substring(8, 10) : idCardNo.substring(10, 12));
        if (month <= 0 || month > 12) {
            return false;
        }
        // Day from positions 10 to 11 or 12 to 13, accepted from 1 to 31 in any month.
        final int day = Integer.parseInt((idCardNo.length() == 15) ? idCardNo.substring(10, 12) : idCardNo.substring(12, 14));
        if (day <= 0 || day > 31) {
            return false;
        }
        // 15-character numbers carry no check character, so they pass once the date fields do.
        if (idCardNo.length() == 15) {
            return true;
        }
        // sum % 11 lies in 0 to 10 and indexes checkCodes; the last char is compared as a char
        // code, e.g. a sum of 100 gives remainder 1, so the last char must equal checkCodes[1].
        if (charArray[charArray.length - 1] == IdCardUtil.checkCodes[sum % 11]) {
            return true;
        }
        return false;
    }

    // Four-digit birth year from the "yyMMdd" part of a 15-digit ID number
    private static String getShortBirthYear(final String idCardNo) {
        // Positions 6 to 11 hold yyMMdd of a birth in the 1900s; with "19" in front SimpleDateFormat
        // reads the full year, whose year field is returned as text.
        final String birthDate = "19" + idCardNo.substring(6, 12);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(birthDate);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    // Whether the birth date in an 18-digit ID number is at least 18 years ago
    public static boolean isAdult(final String idCardNo) {
        // Assumes the 18-character layout; an unparseable rebuilt date returns false.
        if (TextUtils.isEmpty(idCardNo)) {
            return false;
        }
        final String birthDate = idCardNo.substring(6, 10) + "-" + idCardNo.substring(10, 12) + "-" + idCardNo.substring(12, 14);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birth = null;
        try {
            birth = simpleDateFormat.parse(birthDate);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        if (birth == null) {
            return false;
        }
        final Calendar today = Calendar.getInstance();
        final Calendar birthday = Calendar.getInstance();
        birthday.setTime(birth);
        // Compares today with the birth date field by field: a year difference above 18 is adult,
        // below 18 is not; at exactly 18 the month decides, then the day. E.g. born on day 10,
        // checked in the same month 18 years later: on day 9 the day difference is -1, so false;
        // on day 10 it is 0, so true.
        final int thisYear = today.get(Calendar.YEAR);
        final int birthYear = birthday.get(Calendar.YEAR);
        final int thisMonth = today.get(Calendar.MONTH);
        final int thisDay = today.get(Calendar.DAY_OF_MONTH);
        final Integer yearDiff = thisYear - birthYear;
        if (yearDiff > 18) {
            return true;
        }
        if (yearDiff < 18) {
            return false;
        }
        final Integer monthDiff = thisMonth - birthday.get(Calendar.MONTH);
        if (monthDiff > 0) {
            return true;
        }
        if (monthDiff < 0) {
            return false;
        }
        return thisDay - birthday.get(Calendar.DAY_OF_MONTH) >= 0;
    }

    static {
        provinceCodes = new HashMap<Integer, String>();
        IdCardUtil.provinceCodes.put(11, "北京");
        IdCardUtil.provinceCodes.put(12, "天津");
        IdCardUtil.provinceCodes.put(13, "河北");
        IdCardUtil.provinceCodes.put(14, "山西");
        IdCardUtil.provinceCodes.put(15, "内蒙古");
        IdCardUtil.provinceCodes.put(21, "辽宁");
        IdCardUtil.provinceCodes.put(22, "吉林");
        IdCardUtil.provinceCodes.put(23, "黑龙江");
        IdCardUtil.provinceCodes.put(31, "上海");
        IdCardUtil.provinceCodes.put(32, "江苏");
        IdCardUtil.provinceCodes.put(33, "浙江");
        IdCardUtil.provinceCodes.put(34, "安徽");
        IdCardUtil.provinceCodes.put(35, "福建");
        IdCardUtil.provinceCodes.put(36, "江西");
        IdCardUtil.provinceCodes.put(37, "山东");
        IdCardUtil.provinceCodes.put(41, "河南");
        IdCardUtil.provinceCodes.put(42, "湖北");
        IdCardUtil.provinceCodes.put(43, "湖南");
        IdCardUtil.provinceCodes.put(44, "广东");
        IdCardUtil.provinceCodes.put(45, "广西");
        IdCardUtil.provinceCodes.put(46, "海南");
        IdCardUtil.provinceCodes.put(50, "重庆");
        IdCardUtil.provinceCodes.put(51, "四川");
        IdCardUtil.provinceCodes.put(52, "贵州");
        IdCardUtil.provinceCodes.put(53, "云南");
        IdCardUtil.provinceCodes.put(54, "西藏");
        IdCardUtil.provinceCodes.put(61, "陕西");
        IdCardUtil.provinceCodes.put(62, "甘肃");
        IdCardUtil.provinceCodes.put(63, "青海");
        IdCardUtil.provinceCodes.put(64, "宁夏");
        IdCardUtil.provinceCodes.put(65, "新疆");
        IdCardUtil.provinceCodes.put(71, "台湾");
        IdCardUtil.provinceCodes.put(81, "香港");
        IdCardUtil.provinceCodes.put(82, "澳门");
        IdCardUtil.provinceCodes.put(91, "外国");
        // Indexed by the checksum remainder; entries are char codes compared directly with the
        // last character, not digit values.
        checkCodes = new int[] { 49, 48, 88, 57, 56, 55, 54, 53, 52, 51, 50 };
        // One weight for each of positions 0 to 16 of an 18-character number.
        weights = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    }
}
