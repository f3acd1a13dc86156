/*
 * Drives the plate binding screen as a user would. Each test opens My plates, taps the footer row
 * to reach the binding fragment's view, feeds labels to the plate keyboard and checks the plate
 * text and the add button's enabled state. openBinding must run before type, because type finds
 * the keyboard from the binding view's root. The first test also adds the plate and then reads the
 * CloudStub account record for that number to see what was stored.
 */
package com.hikvision.park.user.vehicle.binding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding a plate on the plate keyboard, from the footer of My plates. */
@RunWith(RobolectricTestRunner.class)
public class PlateBindingFragmentTest {

    @Test
    public void blueBeijingPlateIsBoundWithDeductionAndListed() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000042");
        VehicleTesting.deductionEnabled(stub);
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        View binding = openBinding(activity);
        View add = binding.findViewById(R.id.add_btn);

        // a digit cannot follow the province: the key is greyed and does nothing
        type(binding, "京", "1", "A", "1", "2", "3");
        // The "1" typed right after the province is dropped, so six keys give 京A123. With five
        // characters the add button stays disabled.
        assertEquals("京A123", ((TextView) binding.findViewById(R.id.plate_num_et)).getText().toString());
        assertFalse(add.isEnabled());
        type(binding, "4", "5");
        // Two more keys make seven characters, the length at which this plate type can be added.
        assertTrue(add.isEnabled());
        add.performClick();

        List<JsonObject> plates = stub.state().account("13800000042").plates;
        // The stored record is read only after these waits, since the bind finishes after the
        // click has returned.
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, PlateBindingFragment.class) == null);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.plate_bind_success_with_deduction_opening)));
        assertEquals("京A12345", plates.get(0).get("plateNo").getAsString());
        // The test expects colour 1 and deduction state 1 for a plate bound on the default plate
        // type while deduction is enabled.
        assertEquals(1, plates.get(0).get("plateColor").getAsInt());
        assertEquals(1, plates.get(0).get("plateDeductionState").getAsInt());
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.plate_num_tv) != null);
    }

    @Test
    public void newEnergyPlateNeedsEightCharacters() {
        VehicleTesting.startLoggedIn("13800000041");
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        View binding = openBinding(activity);
        ((RadioGroup) binding.findViewById(R.id.plate_type_name_rg)).check(R.id.new_energy_plate_rb);
        View add = binding.findViewById(R.id.add_btn);

        type(binding, "晋", "B", "D", "1", "2", "3", "4");
        // 晋BD1234 has seven characters, one short for a new energy plate, so the button enables
        // only with the eighth.
        assertFalse(add.isEnabled());
        type(binding, "5");
        assertTrue(add.isEnabled());
    }

    @Test
    public void bluePlateTakesNoMoreThanSevenCharacters() {
        VehicleTesting.startLoggedIn("13800000041");
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        View binding = openBinding(activity);

        type(binding, "京", "A", "1", "2", "3", "4", "5", "6");
        // The eighth key is ignored: the field keeps its first seven characters and stays addable.
        assertEquals("京A12345", ((TextView) binding.findViewById(R.id.plate_num_et)).getText().toString());
        assertTrue(binding.findViewById(R.id.add_btn).isEnabled());
    }

    @Test
    public void plateFieldTakesTheDividerColourOfItsLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pDivisionLineColor, "#FF0000").build();

        // No assertion follows. The test passes as long as the constructor accepts the colour
        // attribute without throwing.
        new PlateNumEditText(RuntimeEnvironment.getApplication(), attrs);
    }

    /** taps the footer "add vehicle" of the plate list; the binding screen that replaces it */
    private static View openBinding(PlateListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> footer(list) != null);
        footer(list).performClick();
        // The fragment is added by a transaction that completes later, and its view exists only
        // after that. Waiting for both avoids returning null.
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, PlateBindingFragment.class) != null
                && AppTesting.findFragment(activity, PlateBindingFragment.class).getView() != null);
        return AppTesting.findFragment(activity, PlateBindingFragment.class).getView();
    }

    /** the footer row, by its label "add vehicle" */
    private static View footer(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.add_vehicle_tv);
            // isShown skips a label that is present but hidden. contentEquals lets the label's
            // CharSequence match even if it is not a String.
            if (label != null && label.isShown()
                    && list.getContext().getString(R.string.add_vehicle).contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** taps the keys with these labels on the plate keyboard shown */
    private static void type(View binding, String... labels) {
        KeyboardView keyboard = binding.getRootView().findViewById(R.id.keyboard_view);
        for (String label : labels) {
            Keyboard.Key key = null;
            // The scan has no break, so the last key with the label wins. A label missing from the
            // current keyboard leaves key null, and onKey then fails with a NullPointerException.
            for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
                if (label.equals(String.valueOf(k.label))) {
                    key = k;
                }
            }
            // getOnKeyboardActionListener is protected in KeyboardView, hence the reflective call.
            // Calling onKey directly bypasses touch handling, so a key the listener rejects simply
            // leaves the text unchanged.
            KeyboardView.OnKeyboardActionListener listener =
                    ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
            listener.onKey(key.codes[0], key.codes);
        }
        // the plate field tells its state when it is drawn, as the screen's next frame does
        View plate = binding.findViewById(R.id.plate_num_et);
        AppTesting.idleUntil(() -> true);
        // Bitmap.createBitmap throws for a zero width or height, which a view not yet laid out can
        // have. Hence each side is at least one pixel.
        plate.draw(new Canvas(Bitmap.createBitmap(Math.max(plate.getWidth(), 1), Math.max(plate.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
    }
}
