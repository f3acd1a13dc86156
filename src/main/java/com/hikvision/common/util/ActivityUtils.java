/*
 * Wraps common FragmentManager transactions: adding a fragment to a container (optionally tagged
 * or on the back stack), adding a view-less fragment by tag, and replacing a container's content.
 */
package com.hikvision.common.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * activity工具类
 */
public class ActivityUtils {


  public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
      @NonNull Fragment fragment, int frameId) {
    // Delegates with isBackstack false, so back navigation does not undo this add.
    addFragmentToActivity(fragmentManager, fragment, frameId, false);
  }


  public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
      @NonNull Fragment fragment, int fragmentContainer, boolean isBackstack) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(fragmentContainer, fragment);
    if (isBackstack) {
      // A null name records an unnamed back-stack entry, so pressing back reverses this add.
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }


  public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                           @NonNull Fragment fragment, int fragmentContainer, String tag) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // commit runs asynchronously and throws if the host has already saved its state; every helper
    // here uses plain commit.
    transaction.add(fragmentContainer, fragment, tag);
    transaction.commit();
  }

  /**
   * 往Activity添加非界面Fragment,也可用于添加保存页面数据的Fragment
   *
   * @param fragmentManager
   * @param fragment
   * @param tag
   */
  public static void addNonUIFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                @NonNull Fragment fragment, String tag) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // No container id is given, so the fragment gets no view slot and is found later by its tag.
    transaction.add(fragment, tag);
    transaction.commit();
  }


  public static void replaceFragmentToActivity(FragmentManager fragmentManager,
      Fragment fragment, int contentId) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(contentId, fragment);
    // A replace is always put on the back stack, so back restores the previous fragment in
    // contentId.
    transaction.addToBackStack(null);
    transaction.commit();
  }

}
