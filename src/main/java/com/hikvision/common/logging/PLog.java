package com.hikvision.common.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志打印类
 */
public class PLog {

  /**
   * 初始化PLog
   */
  public static void initLogger() {
    initLogger("PRETTY_LOGGER");
  }

  /**
   * 初始化PLog
   *
   * @param tag 日志标签
   */
  public static void initLogger(String tag) {
    PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)    // 不显示线程信息
        .methodOffset(1)          // 将堆栈深度偏移为1，强制输出调用日志行类名
        .tag(tag)//全局标签
        .build();
    //不输出任何日志
    Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
      @Override
      public boolean isLoggable(int priority, @Nullable String tag) {
        return false;
      }
    });
  }

  /**
   * Send a {@link #DEBUG} log message.
   */
  public static void d(@Nullable Object object) {
    Logger.d(object);
  }

  /**
   * Send a {@link #DEBUG} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void d(@NonNull String message, @Nullable Object... args) {
    Logger.d(message, args);
  }

  /**
   * Send a {@link #INFO} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void i(@NonNull String message, @Nullable Object... args) {
    Logger.i(message, args);
  }

  /**
   * Send a {@link #ERROR} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void e(@NonNull String message, @Nullable Object... args) {
    Logger.e(null, message, args);
  }

  /**
   * Send a {@link #ERROR} log message.
   * @param throwable An exception to log
   */
  public static void e(@Nullable Throwable throwable) {
    Logger.e(throwable, "Exception Occurred");
  }

  /**
   * Send a {@link #ERROR} log message.
   * @param throwable An exception to log
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    Logger.e(throwable, message, args);
  }

  /**
   * Send a {@link #WARN} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void w(@NonNull String message, @Nullable Object... args) {
    Logger.w(message, args);
  }

  /**
   * Send a {@link #VERBOSE} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void v(@NonNull String message, @Nullable Object... args) {
    Logger.v(message, args);
  }

  /**
   * Send a {@link #ASSERT} log message.
   * @param message The message you would like logged.
   * @param args Arguments referenced by format specifiers in the format string.  If the last one is
   * a {@link Throwable}, its trace will be printed.
   */
  public static void wtf(@NonNull String message, @Nullable Object... args) {
    Logger.wtf(message, args);
  }

  /**
   * Formats the given json content and print it
   */
  public static void json(@Nullable String json) {
    Logger.json(json);
  }

  /**
   * Formats the given xml content and print it
   */
  public static void xml(@Nullable String xml) {
    Logger.xml(xml);
  }
}
