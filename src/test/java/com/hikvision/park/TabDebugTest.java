package com.hikvision.park;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import com.hikvision.park.datong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class TabDebugTest {
  @Test public void t() {
    FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    a.setContentView(R.layout.activity_main);
    FragmentTabHost th = a.findViewById(android.R.id.tabhost);
    th.setup(a, a.getSupportFragmentManager(), R.id.tab_content);
    System.out.println("TW " + th.getTabWidget() + " parent " + th.getTabWidget().getParent() + " id " + th.getTabWidget().getId() + " tabs " + android.R.id.tabs);
    View v = LayoutInflater.from(a).inflate(R.layout.bottom_nav_menu_item_home_layout, null);
    th.addTab(th.newTabSpec("x").setIndicator(v), androidx.fragment.app.Fragment.class, null);
    System.out.println("COUNT " + th.getTabWidget().getChildCount() + " tabcount " + th.getTabWidget().getTabCount());
  }
}
