package com.hikvision.common.util;

import java.util.Calendar;

/**
 * 年龄工具类
 */
public class AgeUtils {

  /**
   * 根据出生年份获取实际年龄
   *
   * @param birthday 格式：YYYY-MM
   * @return 实际年龄
   */
  public static Integer birthdayToExactAge(String birthday) {
    Integer birthdayYear = Integer.valueOf(birthday.substring(0, 4));
    return Calendar.getInstance().get(Calendar.YEAR) - birthdayYear;
  }

  /**
   * 根据出生年份获取通用年龄
   *
   * @param birthday 格式：YYYY-MM
   * @return 通用年龄
   */
  public static String birthdayToGeneralAge(String birthday) {
    Integer birthdayYear = Integer.valueOf(birthday.substring(0, 4));
    int age = birthdayYear % 100 / 10 * 10;
    return (age == 0) ? "00" : String.valueOf(age);
  }

}
