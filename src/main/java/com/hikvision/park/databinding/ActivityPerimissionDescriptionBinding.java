/*
 * Binds the permission description layout. Both inflate methods build the view tree and hand it to
 * bind, which finds the recycler view and the two text views by id. It wraps them, with the root
 * cast to LinearLayout, in a binding whose fields are final. A missing view fails at once with its
 * resource name.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hikvision.park.datong.R;

public final class ActivityPerimissionDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPermissionList;

  @NonNull
  public final TextView tvPermissionTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityPerimissionDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPermissionList, @NonNull TextView tvPermissionTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvPermissionList = rvPermissionList;
    this.tvPermissionTip = tvPermissionTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the parent only supplies layout
    // params. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_perimission_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // Each failed lookup breaks out of the labeled block with id still naming the missing view.
    // Reaching the return means all three views were found.
    missingId: {
      id = R.id.rv_permission_list;
      RecyclerView rvPermissionList = rootView.findViewById(id);
      if (rvPermissionList == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView tvPermissionTip = rootView.findViewById(id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPerimissionDescriptionBinding((LinearLayout) rootView, rvPermissionList,
          tvPermissionTip, tvTitle);
    }
    // For example, if tv_permission_tip is absent, id holds that id here and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
