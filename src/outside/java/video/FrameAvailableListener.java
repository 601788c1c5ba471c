/*
 * Tells a FrameDrawer that its SurfaceTexture has a new frame by setting frameAvailable under the
 * drawer's frameLock and waking every thread waiting on that lock.
 */
package video;

import logging.Logger2;

import android.graphics.SurfaceTexture;
import android.util.Log;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final FrameDrawer drawer;


    public FrameAvailableListener(FrameDrawer drawer){
        this.drawer = drawer;
    }


    @Override
    public final void onFrameAvailable(final SurfaceTexture texture){
        // Logs only when Logger2.minLevel is 0 or lower.
        if(Logger2.minLevel <= 0){
            Log.v("FrameDrawer", "New frame available", null);
        }
        // The flag is read and set under the same lock that waiters use, so a notifyAll cannot
        // slip between a waiter's check and its wait.
        synchronized(drawer.frameLock){
            final FrameDrawer frameDrawer = drawer;
            // Throws instead of setting the flag again, since a second frame arriving before the
            // first is consumed would otherwise be lost without trace.
            if(frameDrawer.frameAvailable) throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            frameDrawer.frameAvailable = true;
            frameDrawer.frameLock.notifyAll();
        }
    }
}
