/*
 * Converts Chinese text to pinyin with pinyin4j: full lowercase toneless syllables, the first
 * letter of the first character, or the first letter of each character. All three methods share
 * one static StringBuffer and are static synchronized, so calls run one at a time and each clears
 * the buffer before writing.
 */
package com.hikvision.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 获取汉字的拼音
 */
public class Cn2Spell {
  public static StringBuffer sb = new StringBuffer();

  /**
   * 汉字转换为汉语拼音 (保留空格)
   *
   * @param chineseLanguage 汉字
   * @return 汉语拼音（全拼）
   */
  public static synchronized String getPinYin(String chineseLanguage) {
    // The reset is needed because the shared buffer still holds the previous call's output.
    sb.setLength(0);
    char[] cl_chars = chineseLanguage.toCharArray();
    // 输出拼音全部小写
    HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
    defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    // 不带声调
    defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    for (int i = 0; i < cl_chars.length; i++) {
      // 如果字符是中文,则将中文转为汉语拼音
      if (cl_chars[i] > 128) {
        // Only characters above 128 are looked up. A polyphonic character keeps its first reading,
        // a character with no reading is appended unchanged, and one whose lookup throws is
        // dropped from the output.
        try {
          String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(cl_chars[i], defaultFormat);
          sb.append(pinyins != null ? pinyins[0] : String.valueOf(cl_chars[i]));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        sb.append(cl_chars[i]);
      }
    }
    return sb.toString();
  }

  /**
   * 汉字转换为汉语拼音首字母，英文字符不变
   *
   * @param chines 汉字
   * @return 拼音
   */
  public static synchronized String getPinYinFirstLetter(String chines) {
    sb.setLength(0);
    // 提取汉字的首字母
    char cl_chars = chines.charAt(0);
    // Unlike the other methods, this one uses the library's default output format, applies no 128
    // check, and examines only the first character of the input.
    String[] strings = PinyinHelper.toHanyuPinyinStringArray(cl_chars);
    // 如果字符是中文,则将中文转为汉语拼音,并取第一个字母
    if (strings != null) {
      sb.append(strings[0].charAt(0));
    } else {
      sb.append(cl_chars);
    }
    return sb.toString();
  }

  /**
   * 提取每个汉字的首字母(小写)
   *
   * @param chineseLanguage 汉字
   * @return 拼音
   */
  public static synchronized String getPinYinHeadChar(String chineseLanguage) {
    sb.setLength(0);
    // 提取汉字的首字母
    char[] cl_chars = chineseLanguage.toCharArray();
    // 输出拼音全部小写
    HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
    defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    // 不带声调
    defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    for (int i = 0; i < cl_chars.length; i++) {
      // 如果字符是中文,则将中文转为汉语拼音,并取第一个字母
      if (cl_chars[i] > 128) {
        try {
          String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(cl_chars[i], defaultFormat);
          // Both ternary branches are chars, so append receives either the first letter of the
          // first reading or the original character when there is no reading.
          sb.append(pinyins != null ? pinyins[0].charAt(0) : cl_chars[i]);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        sb.append(cl_chars[i]);
      }
    }
    return sb.toString();
  }
}
