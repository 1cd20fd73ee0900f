package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoGLSurfaceView extends GLSurfaceView implements OutputBufferRenderer {
    public static final int OPENGL_VERSION = 0;
    public final FrameRenderer renderer;

    public VideoGLSurfaceView(Context context) {
        super(context, null);
        FrameRenderer frameRenderer = new FrameRenderer(this);
        this.renderer = frameRenderer;
        setPreserveEGLContextOnPause(true);
        // GLSurfaceView requires the client version before setRenderer, so this order must stay.
        setEGLContextClientVersion(2);
        setRenderer(frameRenderer);
        // Mode 0 draws only when requestRender is called.
        setRenderMode(0);
    }

    @Deprecated
    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public void setOutputBuffer(DecoderOutputBuffer outputBuffer) {
        FrameRenderer frameRenderer = this.renderer;
        // A render is requested only when the slot was empty; otherwise the newer buffer replaces
        // the unrendered one, which goes back to the decoder, and the drop is reported.
        DecoderOutputBuffer replaced = frameRenderer.pendingBuffer.getAndSet(outputBuffer);
        if (replaced == null) {
            frameRenderer.view.requestRender();
        } else {
            replaced.release();
            BufferHooks.onBufferDropped();
        }
    }
}
