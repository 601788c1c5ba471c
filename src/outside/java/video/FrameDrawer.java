/*
 * Sets up what is needed to draw frames that a producer writes into a Surface: a GL texture, a
 * Renderer that holds it, a quad with its vertex buffer, and a SurfaceTexture with its Surface
 * bound to that texture. Each new frame sets frameAvailable through FrameAvailableListener,
 * guarded by frameLock.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import geometry.Quad;
import glutil.GlTexture;
import opengl.Buffers;
import render.Renderer;

public final class FrameDrawer {

    /**
     * Scale 1 and rotation 0 leave the frame as it is.
     */
    public float scaleX = 1, scaleY = 1;
    public int rotation = 0;


    /**
     * Guarded by frameLock and set only through FrameAvailableListener, which throws if it is
     * already true.
     */
    public boolean frameAvailable;
    public final Object frameLock = new Object();


    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public Quad quad;

    public Renderer renderer;

    public FrameDrawer(){

        // Create a texture for the FrameDrawer.
        final GlTexture texture = new GlTexture(5);

        this.renderer = new Renderer();
        this.renderer.texture = texture;
        final Quad quad = new Quad();
        // Holds 8 floats; putting more than that from Quad.vertices would throw
        // BufferOverflowException.
        final FloatBuffer buffer = Buffers.createFloatBuffer(8);
        buffer.put(Quad.vertices);
        ((Buffer) buffer).clear();
        quad.vertexBuffer = buffer;
        this.quad = quad;

        // SurfaceTexture fires an event to the FrameAvailableListener
        surfaceTexture = new SurfaceTexture(texture.textureId);
        // The listener is registered before the Surface exists, so no frame can arrive unobserved.
        surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
        surface = new Surface(surfaceTexture);
    }
}
