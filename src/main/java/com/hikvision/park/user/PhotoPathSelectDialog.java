/*
 * Shows a full-window dialog with a bottom board offering camera, gallery or cancel. The chosen
 * source is reported through PathSelectListener as one of the REQ_PATH constants. The board slides
 * up from below when the dialog resumes. Every button dismisses the dialog after reporting, and
 * cancel reports nothing.
 */
package com.hikvision.park.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hikvision.common.R;
import com.hikvision.park.common.dialog.BaseDialogFragment;

public class PhotoPathSelectDialog extends BaseDialogFragment {

    /**
     * These values are what onPathSelected receives, so callers compare against them rather than
     * against button IDs.
     */
    public static final int REQ_PATH_TAKE_PHOTO = 1;
    public static final int REQ_PATH_GALLERY = 2;

    public interface PathSelectListener {
        void onPathSelected(int path);
    }

    private RelativeLayout floatBoardLayout;
    private PathSelectListener pathSelectListener;
    /**
     * Built in onCreateView and started in onResume, so the view must exist before the animation
     * runs.
     */
    private TranslateAnimation slideAnimation;

    public PhotoPathSelectDialog() {
        super();
        // Set in the constructor so the style is in place before the framework creates the dialog
        // window.
        setStyle(0, R.style.FullWindowDialog);
    }

    // Slide the board in from the bottom.
    private void initSlideAnimation() {
        // Y moves from 1.0 of the board's own height down to 0. For a 300 px board it starts 300
        // px lower and rises into place over 500 ms, while X stays still.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(500L);
    }

    public void setPathSelectListener(PathSelectListener listener) {
        this.pathSelectListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.hikvision.park.datong.R.layout.dialog_fragment_photo_path_select, container, false);
        floatBoardLayout = v.findViewById(com.hikvision.park.datong.R.id.float_board_layout);
        Button takePhotoBtn = v.findViewById(com.hikvision.park.datong.R.id.take_photo_btn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a dialog shown without one still closes normally.
                if (null != pathSelectListener) {
                    pathSelectListener.onPathSelected(REQ_PATH_TAKE_PHOTO);
                }
                dismiss();
            }
        });
        Button openGalleryBtn = v.findViewById(com.hikvision.park.datong.R.id.gallery_btn);
        openGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != pathSelectListener) {
                    pathSelectListener.onPathSelected(REQ_PATH_GALLERY);
                }
                dismiss();
            }
        });
        Button cancelBtn = v.findViewById(com.hikvision.park.datong.R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initSlideAnimation();
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // The animation runs only while the board is not yet shown, so it does not replay on every
        // resume once the board is visible.
        if (!floatBoardLayout.isShown()) {
            floatBoardLayout.startAnimation(slideAnimation);
            floatBoardLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

}
