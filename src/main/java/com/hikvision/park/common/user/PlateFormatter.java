/*
 * Formats Chinese plate numbers for display and maps the plate colour codes of PlateNumEditText to
 * drawables, text colours and names. formatPlateNumberWithDot inserts a separator at a position
 * set by the plate's pattern. buildPlateSpan reuses the same pattern checks to colour parts of the
 * formatted text red. The "jing" and "emergency" suffixes are read from string resources, so those
 * checks depend on the current locale's strings.
 */
package com.hikvision.park.common.user;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.datong.R;

/**
 * 车牌格式化相关工具类
 */

public class PlateFormatter {

    /**
     * 格式化车牌号，粤B12345 -> 粤B·12345
     *
     * @param plateNumber 车牌号
     */
    public static String formatPlateNumber(Resources resources, String plateNumber) {
        return formatPlateNumberWithDot(resources, plateNumber, PlateNumEditText.UNKNOWN);
    }

    public static String formatPlateNumberWithDot(Resources resources, String plateNumber, int plateType) {
        if (TextUtils.isEmpty(plateNumber)) {
            return "";
        }
        // Text that already contains '·' counts as formatted and is returned unchanged, so the
        // formatter can be applied more than once.
        if (plateNumber.contains("·")) {
            return plateNumber;
        }

        // Spaces are removed first, so the length checks and insert positions count only plate
        // characters.
        plateNumber = plateNumber.replaceAll(" ", "");
        StringBuilder sb = new StringBuilder(plateNumber);
        // The cases are tried in order and the first match wins. WJ plates get a space after their
        // third character. Plates ending in the jing or emergency suffix get '·' after the first
        // character. Plates with two leading capitals get '·' after two. White plates starting
        // with a Chinese character get it after one. All others get it after two, so "AB12345"
        // becomes "AB·12345".
        if (isWJPlate(plateNumber)) { // WJ 开头
            if (sb.length() > 3) {
                sb.insert(3, " ");
            }
        } else if (endsWithJing(resources, plateNumber) || endsWithEmergency(resources, plateNumber)) { // 警或应急结尾
            sb.insert(1, "·");
        } else if (startsWithTwoLetters(plateNumber)) { // 两字开头
            if (sb.length() > 2) {
                sb.insert(2, "·");
            }
        } else if (plateType == PlateNumEditText.WHITE_PLATE
                && StringUtils.isChineseString(String.valueOf(plateNumber.charAt(0)))) {
            if (sb.length() > 1) {
                sb.insert(1, "·");
            }
        } else { // 正常
            if (sb.length() > 2) {
                sb.insert(2, "·");
            }
        }
        return sb.toString();
    }

    /**
     * Any code not listed here, OTHER_PLATE included, returns 0 instead of a drawable id.
     */
    public static int getPlateBackground(Integer plateColor) {
        int backgroundId = 0;
        switch (plateColor) {
            case PlateNumEditText.BLUE_PLATE:
                backgroundId = R.drawable.plate_bg_blue;
                break;
            case PlateNumEditText.YELLOW_PLATE:
                backgroundId = R.drawable.plate_bg_yellow;
                break;
            case PlateNumEditText.BLACK_PLATE:
                backgroundId = R.drawable.plate_bg_black;
                break;
            case PlateNumEditText.WHITE_PLATE:
                backgroundId = R.drawable.plate_bg_white;
                break;
            case PlateNumEditText.NEW_ENERGY_PLATE:
                backgroundId = R.drawable.plate_bg_new_energy;
                break;
        }
        return backgroundId;
    }

    /**
     * 获取车牌颜色名称
     *
     * @param context    上下文对象
     * @param plateColor 车牌颜色
     * @return 车牌颜色名称
     */
    public static String getPlateColorName(Context context, int plateColor) {
        // UNKNOWN gives an empty string, and a colour code matching none of the branches below
        // gives null.
        if (plateColor == PlateNumEditText.UNKNOWN) {
            return "";
        } else {
            Resources resources = context.getResources();
            String colorStr = null;
            if (plateColor == PlateNumEditText.BLUE_PLATE) {
                colorStr = resources.getString(R.string.blue_plate);
            } else if (plateColor == PlateNumEditText.YELLOW_PLATE) {
                colorStr = resources.getString(R.string.yellow_plate);
            } else if (plateColor == PlateNumEditText.BLACK_PLATE) {
                colorStr = resources.getString(R.string.black_plate);
            } else if (plateColor == PlateNumEditText.WHITE_PLATE) {
                colorStr = resources.getString(R.string.white_plate);
            } else if (plateColor == PlateNumEditText.NEW_ENERGY_PLATE) {
                colorStr = resources.getString(R.string.new_energy);
            } else if (plateColor == PlateNumEditText.OTHER_PLATE) {
                colorStr = resources.getString(R.string.other);
            }
            return colorStr;
        }
    }

    /**
     * Yellow, white and new-energy plates get black text and every other code gets white. The
     * method returns the resolved colour value, not the resource id.
     */
    public static int getPlateTextColor(Resources resources, Integer plateColor) {
        int colorId = 0;
        switch (plateColor) {
            case PlateNumEditText.BLUE_PLATE:
            case PlateNumEditText.BLACK_PLATE:
            case PlateNumEditText.OTHER_PLATE:
            default:
                colorId = android.R.color.white;
                break;
            case PlateNumEditText.YELLOW_PLATE:
            case PlateNumEditText.WHITE_PLATE:
            case PlateNumEditText.NEW_ENERGY_PLATE:
                colorId = android.R.color.black;
                break;
        }
        return resources.getColor(colorId);
    }

    /**
     * Unformatted input is formatted first, so the highlight offsets below refer to the text that
     * is displayed.
     */
    public static SpannableString buildPlateSpan(Resources resources, String plateNumber) {
        if (!plateNumber.contains("·")) {
            plateNumber = formatPlateNumber(resources, plateNumber);
        }
        SpannableString spannableString = new SpannableString(plateNumber);
        int start;
        int end;
        // WJ plates get their first three characters highlighted, plus the last character when it
        // is a capital letter. Jing plates get their last character highlighted. Two-letter plates
        // get only their first two characters highlighted, and this check runs before the
        // emergency check. Emergency plates get the third character and the last two highlighted.
        // Other plates get no highlight.
        if (isWJPlate(plateNumber)) { // WJ 开头
            highlightRange(resources, spannableString, 0, 3);
            if (!isUpperLetter(plateNumber.charAt(plateNumber.length() - 1))) {
                return spannableString;
            }
            start = plateNumber.length() - 1;
            end = plateNumber.length();
        } else if (endsWithJing(resources, plateNumber)) { // 警
            start = plateNumber.length() - 1;
            end = plateNumber.length();
        } else if (startsWithTwoLetters(plateNumber)) { // 2字开头
            highlightRange(resources, spannableString, 0, 2);
            return spannableString;
        } else if (endsWithEmergency(resources, plateNumber)) { // 应急
            highlightRange(resources, spannableString, 2, 3);
            start = plateNumber.length() - 2;
            end = plateNumber.length();
        } else { // 正常
            return spannableString;
        }
        highlightRange(resources, spannableString, start, end);
        return spannableString;
    }

    /**
     * 是否以 "WJ" 开头，且第三位为汉字
     */
    public static boolean isWJPlate(String plate) {
        // The length check comes first, so charAt(2) is only reached on strings of three or more
        // characters.
        return plate.length() > 2 && plate.startsWith("WJ") && StringUtils.isChineseString(String.valueOf(plate.charAt(2)));
    }

    /**
     * 是否以两个大写字母开头
     */
    public static boolean startsWithTwoLetters(String plate) {
        // Only ASCII A to Z count as capital letters.
        return plate.length() >= 2
                && isUpperLetter(plate.charAt(0))
                && isUpperLetter(plate.charAt(1));
    }

    private static boolean isUpperLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

    public static boolean endsWithEmergency(Resources resources, String plateNumber) {
        return plateNumber.endsWith(resources.getString(R.string.emergency));
    }

    public static boolean endsWithJing(Resources resources, String plateNumber) {
        return plateNumber.endsWith(resources.getString(R.string.jing));
    }

    /**
     * The highlight covers the range from start up to, but not including, end.
     */
    private static void highlightRange(Resources resources, SpannableString spannableString, int start, int end) {
        SpanStringUtils.setColorSpan(spannableString, resources.getColor(R.color.plate_num_red_highlight), start, end);
    }
}
