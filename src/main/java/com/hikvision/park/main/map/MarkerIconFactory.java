/*
 * Builds the Baidu map marker bitmap for one parking from its state. A drawable is chosen by
 * source, online state, space state, charging and selection, and a layout by source, selection and
 * the nearest flag. The drawable becomes the background of a TextView in the inflated layout; an
 * offline marker that is not flagged as nearest uses the drawable alone.
 */
package com.hikvision.park.main.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.hikvision.park.datong.R;

public class MarkerIconFactory {

    /**
     * parkSource is unboxed for comparison, so a null value throws NullPointerException;
     * freeSpaceCount is read only when isOnline is true.
     */
    public static BitmapDescriptor getMarkerIcon(Context context, boolean hasEnoughParking,
                                                 boolean isOnline, Integer freeSpaceCount, boolean isSelected,
                                                 Integer parkSource, boolean isChargeInvolved,
                                                 boolean isNearestWithCouponOrNearestInLastTen) {
        BitmapDescriptor target;
        int pictureResource;
        // Source 2 takes the parking-lot drawables, and every other value, including 3, takes the
        // roadside ones.
        if (parkSource == 2) {
            // 停车场
            if (!isOnline) {
                // Offline takes priority over the space state, so hasEnoughParking is not
                // consulted for an offline marker.
                if (isChargeInvolved) {
                    if (isSelected) {
                        pictureResource = R.drawable.ic_marker_parking_lot_offline_sel_charge;
                    } else {
                        pictureResource = R.drawable.ic_marker_parking_lot_offline_charge;
                    }
                } else if (isSelected) {
                    pictureResource = R.drawable.ic_marker_parking_lot_offline_sel;
                } else {
                    pictureResource = R.drawable.ic_marker_parking_lot_offline;
                }
            } else {
                // When hasEnoughParking is true the _short drawables are picked, otherwise the
                // _enough ones; charging and then selection choose the variant.
                if (hasEnoughParking) {
                    if (isChargeInvolved) {
                        if (isSelected) {
                            pictureResource = R.drawable.ic_marker_parking_lot_short_sel_charge;
                        } else {
                            pictureResource = R.drawable.ic_marker_parking_lot_short_charge;
                        }
                    } else if (isSelected) {
                        pictureResource = R.drawable.ic_marker_parking_lot_short_sel;
                    } else {
                        pictureResource = R.drawable.ic_marker_parking_lot_short;
                    }
                } else {
                    if (isChargeInvolved) {
                        if (isSelected) {
                            pictureResource = R.drawable.ic_marker_parking_lot_enough_sel_charge;
                        } else {
                            pictureResource = R.drawable.ic_marker_parking_lot_enough_charge;
                        }
                    } else if (isSelected) {
                        pictureResource = R.drawable.ic_marker_parking_lot_enough_sel;
                    } else {
                        pictureResource = R.drawable.ic_marker_parking_lot_enough;
                    }
                }
            }
        } else {
            // 路边停车
            if (!isOnline) {
                if (isChargeInvolved) {
                    if (isSelected) {
                        pictureResource = R.drawable.ic_marker_roadside_parking_offline_sel_charge;
                    } else {
                        pictureResource = R.drawable.ic_marker_roadside_parking_offline_charge;
                    }
                } else if (isSelected) {
                    pictureResource = R.drawable.ic_marker_roadside_parking_offline_sel;
                } else {
                    pictureResource = R.drawable.ic_marker_roadside_parking_offline;
                }
            } else if (hasEnoughParking) {
                if (isChargeInvolved) {
                    if (isSelected) {
                        pictureResource = R.drawable.ic_marker_roadside_parking_short_sel_charge;
                    } else {
                        pictureResource = R.drawable.ic_marker_roadside_parking_short_charge;
                    }
                } else if (isSelected) {
                    pictureResource = R.drawable.ic_marker_roadside_parking_short_sel;
                } else {
                    pictureResource = R.drawable.ic_marker_roadside_parking_short;
                }
            } else {
                if (isChargeInvolved) {
                    if (isSelected) {
                        pictureResource = R.drawable.ic_marker_roadside_parking_enough_sel_charge;
                    } else {
                        pictureResource = R.drawable.ic_marker_roadside_parking_enough_charge;
                    }
                } else if (isSelected) {
                    pictureResource = R.drawable.ic_marker_roadside_parking_enough_sel;
                } else {
                    pictureResource = R.drawable.ic_marker_roadside_parking_enough;
                }
            }
        }
        int layoutResource;
        // Layout choice treats sources 2 and 3 alike, so source 3 pairs a roadside drawable with a
        // parking-lot layout.
        if (parkSource == 2 || parkSource == 3) {
            // The nearest popup layout applies only to unselected markers; a selected marker
            // always uses the selected layout.
            if (!isSelected && isNearestWithCouponOrNearestInLastTen) {
                // layout/marker_parking_lot_with_nearest_popwin
                layoutResource = R.layout.marker_parking_lot_with_nearest_popwin;
            } else if (isSelected) {
                // layout/marker_parking_lot_selected
                layoutResource = R.layout.marker_parking_lot_selected;
            } else {
                layoutResource = R.layout.marker_parking_lot_normal;
            }
        } else {
            if (!isSelected && isNearestWithCouponOrNearestInLastTen) {
                // layout/marker_roadside_with_nearest_popwin
                layoutResource = R.layout.marker_roadside_with_nearest_popwin;
            } else if (isSelected) {
                // layout/marker_roadside_selected
                layoutResource = R.layout.marker_roadside_selected;
            } else {
                layoutResource = R.layout.marker_roadside_normal;
            }
        }

        // A view is inflated only when there is a count to print or a nearest popup to show; an
        // offline marker that is not nearest is just the drawable.
        if (isOnline || isNearestWithCouponOrNearestInLastTen) {
            View markerView = LayoutInflater.from(context).inflate(layoutResource, null);
            // Each layout must contain a TextView with id parking_marker, which carries both the
            // icon and the count.
            TextView textView = markerView.findViewById(R.id.parking_marker);
            textView.setBackgroundResource(pictureResource);
            if (isOnline) {
                // Counts above 99 show "99+": for example, 120 shows 99+ and 42 shows 42. Offline
                // nearest markers get no text.
                textView.setText(freeSpaceCount > 99 ? "99+" : String.valueOf(freeSpaceCount));
            }
            // fromView renders the inflated view into the bitmap that the map draws for the
            // marker.
            target = BitmapDescriptorFactory.fromView(markerView);
        } else {
            // Drawn straight from the resource, with no number and no popup.
            target = BitmapDescriptorFactory.fromResource(pictureResource);
        }
        return target;
    }

}
