/*
 * Creates the TextureView that VideoPlayer renders into and reports its Surface through a
 * SurfaceListener. RenderView wraps each available SurfaceTexture in a Surface and passes it on;
 * when the texture is destroyed, it first reports null and then releases that Surface. Video sizes
 * from the player drive onMeasure, which shrinks one side so the view keeps the video's aspect
 * ratio within its measured bounds.
 */
package com.milavia.mango.video.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Makes the TextureView a player renders into.
 */
public class RenderViewFactory {

    /**
     * Receives the render view's Surface once available, and null when it goes away.
     */
    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }

    public static RenderViewFactory create() {
        return new RenderViewFactory();
    }

    public RenderView createRenderView(Context context, SurfaceListener listener) {
        return new RenderView(context, listener);
    }

    /**
     * A TextureView that keeps the video's aspect ratio inside its bounds.
     */
    public static class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        private final SurfaceListener listener;
        private Surface surface;
        private int videoWidth;
        private int videoHeight;

        RenderView(Context context, SurfaceListener listener) {
            super(context);
            this.listener = listener;
            setSurfaceTextureListener(this);
        }

        public void setVideoSize(int width, int height) {
            // Zero or unchanged sizes are ignored, so no relayout is requested for them.
            if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize gives the spec size under AT_MOST or EXACTLY and the video size under
            // UNSPECIFIED.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                // Fit the video inside the bounds: shrink the side that is too long.
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    // The comparison cross-multiplies in long to avoid overflow. For example, a
                    // 1920x1080 video in 1080x1920 bounds has 1920*1920 > 1080*1080, so height
                    // becomes 1080*1080/1920 = 607.
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            listener.onSurfaceChanged(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Null is reported before the Surface is released, so the MediaPlayer stops drawing
            // into it first.
            listener.onSurfaceChanged(null);
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
