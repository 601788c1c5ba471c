// Stand-in for the Airship push SDK's in-app banner container (no registry serves that SDK): a
// FrameLayout that moves by a fraction of its own width or height.
package com.urbanairship.iam.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerDismissLayout extends FrameLayout {
    public BannerDismissLayout(Context context) {
        super(context);
    }

    /** 1 moves the banner one full width to the right, -1 one full width to the left. */
    public void setXFraction(float fraction) {
        setTranslationX(getWidth() * fraction);
    }

    /** 1 moves the banner one full height down, -1 one full height up. */
    public void setYFraction(float fraction) {
        setTranslationY(getHeight() * fraction);
    }
}
