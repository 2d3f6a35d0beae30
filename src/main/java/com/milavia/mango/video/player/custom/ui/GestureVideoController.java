/*
 * Turns touches on the controller into play control. Every touch event goes to a GestureDetector:
 * a confirmed single tap calls togglePlay, and a double tap goes to the optional callback, if one
 * is set.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.milavia.mango.video.videoplayer.controller.PlayerController;

/**
 * A controller that toggles play on a single tap and reports double taps.
 */
public class GestureVideoController extends PlayerController {

    public interface OnDoubleTapCallback {
        void onDoubleTap(MotionEvent e);
    }

    private final GestureDetector detector;
    private OnDoubleTapCallback doubleTapCallback;

    public GestureVideoController(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture; otherwise onTouchEvent returns
                // false, the view gets no further events of that touch, and no tap is detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap
                // never also pauses or resumes.
                togglePlay();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapCallback != null) {
                    doubleTapCallback.onDoubleTap(e);
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapCallback(OnDoubleTapCallback callback) {
        doubleTapCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
