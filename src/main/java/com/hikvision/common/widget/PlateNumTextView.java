/*
 * Shows a plate number with a middle dot inserted after its first two characters whenever
 * InspectionUtils.isVehiclePlateNum accepts it. Text from the plateNum attribute, from
 * setText(String) and from other text changes all passes through the same insertion.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hikvision.common.R;
import com.hikvision.common.util.InspectionUtils;

public class PlateNumTextView extends AppCompatTextView {

  public PlateNumTextView(Context context) {
    super(context);
  }

  public PlateNumTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.PlateNumTextView, 0, 0);
    String plateNum = a.getString(R.styleable.PlateNumTextView_plateNum);
    a.recycle();
    if (!TextUtils.isEmpty(plateNum)) {
      setText(plateNum);
    }
  }

  /**
   * Null or empty input gives an empty string, and text the check rejects is returned unchanged.
   * Accepted text gets the dot at index 2, so a value like AB12345 would become AB·12345.
   */
  public String addDot(String plateNum) {
    if (TextUtils.isEmpty(plateNum)) {
      return "";
    }
    boolean isVehiclePlateNum = InspectionUtils.isVehiclePlateNum(plateNum);
    if (!isVehiclePlateNum) {
      return plateNum;
    }
    StringBuilder stringBuilder = new StringBuilder(plateNum);
    stringBuilder.insert(2, "·");
    return stringBuilder.toString();
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int count) {
    // Skipping text that already has a dot stops the setText call below from triggering this
    // method again without end.
    if (!text.toString().contains("·")) {
      boolean isVehiclePlateNum = InspectionUtils.isVehiclePlateNum(text.toString());
      if (isVehiclePlateNum) {
        super.setText(addDot(text.toString()));
      }
    }
  }

  /**
   * Overloads TextView's CharSequence setText; calls with a String argument come here, while other
   * CharSequence calls go straight to TextView.
   */
  public void setText(String text) {
    super.setText(addDot(text));
  }
}
