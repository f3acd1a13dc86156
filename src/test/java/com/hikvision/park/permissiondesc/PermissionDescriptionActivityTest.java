/*
 * Starts the app, opens the permission description, unticks the second row and taps the agree
 * button. It then checks that only coarse location and external-storage writing are requested, and
 * that close_app_flag is stored as false. row measures and lays out the list by hand on each poll,
 * so a view holder exists for the wanted position before its item view is returned.
 */
package com.hikvision.park.permissiondesc;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The permission description: the ticked permissions are asked for. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDescriptionActivityTest {

    @Test
    public void agreeRequestsOnlyTheTickedPermissions() {
        AppTesting.startApp();
        PermissionDescriptionActivity activity = Robolectric.buildActivity(PermissionDescriptionActivity.class)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_permission_list);
        // untick the phone state
        row(list, 1).performClick();

        // The button bar is the view right after the list in the list's parent.
        ViewGroup buttons = (ViewGroup) list.getParent();
        ViewGroup bar = (ViewGroup) buttons.getChildAt(buttons.indexOfChild(list) + 1);
        // The bar's second child is tapped as the agree button.
        bar.getChildAt(1).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // The default, true, would come back if the flag had never been written.
        assertEquals(false, SPUtils.get(activity, "close_app_flag", true));
    }

    private static View row(RecyclerView rv, int position) {
        idleUntil(() -> {
            // Measures and lays out the list at a fixed 1080 by 1920 size on each poll, since a
            // RecyclerView binds its rows during layout.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
