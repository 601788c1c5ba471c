// Stand-in for the Airship push SDK's in-app banner view (no registry serves that SDK): a plain frame
// whose position is set as a fraction of its own size, as the banner's slide-in animation sets it.
package com.urbanairship.android.layout.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ThomasBannerView extends FrameLayout {
    public ThomasBannerView(Context context) {
        super(context);
    }

    /** Moves the banner across by fraction times its width (0 is in place, -1 and 1 off either side). */
    public void setXFraction(float fraction) {
        setTranslationX(fraction * getWidth());
    }

    /** Moves the banner down by fraction times its height. */
    public void setYFraction(float fraction) {
        setTranslationY(fraction * getHeight());
    }
}
