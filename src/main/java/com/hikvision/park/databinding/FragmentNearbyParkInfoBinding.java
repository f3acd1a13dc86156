/*
 * Binds the views of a layout whose root is a LinearLayout, holding the Baidu TextureMapView, two
 * CardViews, an ImageView, a RelativeLayout, a plain View and several TextViews as public final
 * fields. Callers get an instance through inflate, which inflates the layout resource and passes
 * the result to bind, or by calling bind directly on an already inflated view. bind looks up every
 * child by resource ID in a fixed order and, only when all are found, calls the private
 * constructor that stores them. If any lookup returns null, no binding is created and a
 * NullPointerException names the first missing ID.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.hikvision.park.datong.R;

public final class FragmentNearbyParkInfoBinding implements ViewBinding {

   /**
    * Top view of the bound layout; bind casts the view it was given to LinearLayout before passing
    * it in, and getRoot returns it.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final CardView cvLocationPermissionOpen;

   @NonNull
   public final CardView cvNearbyParks;

   @NonNull
   public final ImageView ivLocation;

   @NonNull
  public final  LinearLayout llLocationPermissionOpen;

   @NonNull
 public   final View mapClickMaskView;

   @NonNull
 public   final TextureMapView mapView;

   @NonNull
  public  final TextView naviTv;

   @NonNull
   public final TextView nearbyParkingNumTv;

   @NonNull
   public final TextView nearbyParksTv;

   @NonNull
  public  final RelativeLayout nearestParkingInfoLayout;

   @NonNull
 public   final TextView parkingInfoTv;

   @NonNull
   public final TextView parkingNameTv;

   @NonNull
  public  final TextView tvLocation;

   @NonNull
   public final TextView tvOpen;

 /**
  * Reached only from bind after every lookup succeeded, so each argument is non-null; it only
  * copies references and does no further checking.
  */
 private FragmentNearbyParkInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView cvLocationPermissionOpen,
     @NonNull CardView cvNearbyParks, @NonNull ImageView ivLocation,
     @NonNull LinearLayout llLocationPermissionOpen, @NonNull View mapClickMaskView,
     @NonNull TextureMapView mapView, @NonNull TextView naviTv,
     @NonNull TextView nearbyParkingNumTv, @NonNull TextView nearbyParksTv,
     @NonNull RelativeLayout nearestParkingInfoLayout, @NonNull TextView parkingInfoTv,
     @NonNull TextView parkingNameTv, @NonNull TextView tvLocation, @NonNull TextView tvOpen) {
   this.rootView = rootView;
   this.cvLocationPermissionOpen = cvLocationPermissionOpen;
   this.cvNearbyParks = cvNearbyParks;
   this.ivLocation = ivLocation;
   this.llLocationPermissionOpen = llLocationPermissionOpen;
   this.mapClickMaskView = mapClickMaskView;
   this.mapView = mapView;
   this.naviTv = naviTv;
   this.nearbyParkingNumTv = nearbyParkingNumTv;
   this.nearbyParksTv = nearbyParksTv;
   this.nearestParkingInfoLayout = nearestParkingInfoLayout;
   this.parkingInfoTv = parkingInfoTv;
   this.parkingNameTv = parkingNameTv;
   this.tvLocation = tvLocation;
   this.tvOpen = tvOpen;
 }

   /**
    * Returns the same LinearLayout passed to bind, which is also the view inflate returns from the
    * inflater.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
 }

   /**
    * Passing parent to the inflater while attachToParent is false lets the inflater build layout
    * params from parent without attaching; attaching is then done separately with addView, so
    * parent must be non-null whenever attachToParent is true.
    */
   @NonNull
  public static FragmentNearbyParkInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_nearby_park_info, parent, false);
     if (attachToParent) {
       parent.addView(root);
   }
     // With attachment off, the inflater returns the layout's own root rather than parent, so bind
     // receives the layout root either way.
     return bind(root);
 }

   /**
    * Works on any view already inflated from this layout; lookups go through findViewById on
    * rootView, so children anywhere beneath it are found.
    */
   @NonNull
 public  static FragmentNearbyParkInfoBinding bind(@NonNull View rootView) {
     int id;
     // The labeled block lets any failed lookup jump straight to the error path, while success
     // returns from inside the block.
     missingId: {
       // id is set before each lookup so that, after a break, it still holds the ID of the view
       // that was not found.
       id = R.id.cv_location_permission_open;
       CardView cvLocationPermissionOpen = rootView.findViewById(id);
       if (cvLocationPermissionOpen == null) {
         break missingId;
       }

       id = R.id.cv_nearby_parks;
       CardView cvNearbyParks = rootView.findViewById(id);
       if (cvNearbyParks == null) {
         break missingId;
       }

       id = R.id.iv_location;
       ImageView ivLocation = rootView.findViewById(id);
       if (ivLocation == null) {
         break missingId;
       }

       id = R.id.ll_location_permission_open;
       LinearLayout llLocationPermissionOpen = rootView.findViewById(id);
       if (llLocationPermissionOpen == null) {
         break missingId;
       }

       id = R.id.map_click_mask_view;
       View mapClickMaskView = rootView.findViewById(id);
       if (mapClickMaskView == null) {
         break missingId;
       }

       id = R.id.map_view;
       TextureMapView mapView = rootView.findViewById(id);
       if (mapView == null) {
         break missingId;
       }

       id = R.id.navi_tv;
       TextView naviTv = rootView.findViewById(id);
       if (naviTv == null) {
         break missingId;
       }

       id = R.id.nearby_parking_num_tv;
       TextView nearbyParkingNumTv = rootView.findViewById(id);
       if (nearbyParkingNumTv == null) {
         break missingId;
       }

       id = R.id.nearby_parkings_tv;
       TextView nearbyParksTv = rootView.findViewById(id);
       if (nearbyParksTv == null) {
         break missingId;
       }

       id = R.id.nearest_parking_info_layout;
       RelativeLayout nearestParkingInfoLayout = rootView.findViewById(id);
       if (nearestParkingInfoLayout == null) {
         break missingId;
       }

       id = R.id.parking_info_tv;
       TextView parkingInfoTv = rootView.findViewById(id);
       if (parkingInfoTv == null) {
         break missingId;
       }

       id = R.id.parking_name_tv;
       TextView parkingNameTv = rootView.findViewById(id);
       if (parkingNameTv == null) {
         break missingId;
       }

       id = R.id.tv_location;
       TextView tvLocation = rootView.findViewById(id);
       if (tvLocation == null) {
         break missingId;
       }

       id = R.id.tv_open;
       TextView tvOpen = rootView.findViewById(id);
       if (tvOpen == null) {
         break missingId;
       }

       // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
       // child view was found.
       return new FragmentNearbyParkInfoBinding((LinearLayout) rootView, cvLocationPermissionOpen,
           cvNearbyParks, ivLocation, llLocationPermissionOpen, mapClickMaskView, mapView, naviTv,
           nearbyParkingNumTv, nearbyParksTv, nearestParkingInfoLayout, parkingInfoTv,
           parkingNameTv, tvLocation, tvOpen);
     }
     // getResourceName turns the numeric ID into its resource name, so the exception names the
     // first absent view; later IDs are never checked.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
