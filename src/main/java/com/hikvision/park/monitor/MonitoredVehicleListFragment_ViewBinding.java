/*
 * Binds the fragment's views and handlers. cancel_tv gets a field and a click handler. search_et
 * gets a field, a click handler and a TextWatcher that forwards onTextChanged. The list and the
 * search layout get fields only. unbind nulls the fields on target and removes every listener it
 * added, and it throws if called twice.
 */
package com.hikvision.park.monitor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.datong.R;

public class MonitoredVehicleListFragment_ViewBinding implements Unbinder {
  private MonitoredVehicleListFragment target;

  /**
   * The two listened-to views are kept only so unbind can remove their listeners.
   */
  private View cancelTextView;

  private View searchEditView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher searchTextWatcher;

  @UiThread
  public MonitoredVehicleListFragment_ViewBinding(MonitoredVehicleListFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the id is missing; castView then checks
    // that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onCancelTvClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "field 'mSearchEt', method 'onSearchEtClicked', and method 'onSearchEtTextChanged'");
    target.mSearchEt = Utils.castView(view, R.id.search_et, "field 'mSearchEt'", AdvancedEditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchEtClicked();
      }
    });
    // Only onTextChanged is forwarded. It fires for every change, including the setText("") in
    // onCancelTvClicked, not just for typing.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // These views have no listeners, so no reference to them is kept beyond the target fields.
    target.mMonitoredVehicleListRv = Utils.findRequiredViewAsType(source, R.id.monitored_vehicle_list_rv, "field 'mMonitoredVehicleListRv'", RecyclerView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated unbind fails at the null
    // check.
    MonitoredVehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelTv = null;
    target.mSearchEt = null;
    target.mMonitoredVehicleListRv = null;
    target.mSearchLayout = null;

    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    searchEditView.setOnClickListener(null);
    ((TextView) searchEditView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchEditView = null;
  }
}
