/*
 * Serves two roles. As a click listener, it casts the target to a side sheet and calls w with the
 * stored index, whatever the kind, and returns true. As a consumer, it reports to a
 * PlayerEventListener: kind 1 reports a timeline change with the timeline's data, and any other
 * kind reports a media item transition.
 */
package app.sidesheet;

import app.media.PlayerEventListener;
import app.media.MediaItem;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.util.ConsumerAction;

import app.player.Timeline;

import app.view.ViewClickListener;

public final class SheetStateClickListener implements ViewClickListener, ConsumerAction {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Argument order is index, then kind, then target.
     */
    public SheetStateClickListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public boolean onClick(View view) {
        ((SideSheetBehavior) this.target).w(this.index);
        return true;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                Timeline timeline = (Timeline) this.target;
                ((PlayerEventListener) obj).onTimelineChanged(timeline.data, this.index);
                return;
            default:
                MediaItem mediaItem = (MediaItem) this.target;
                ((PlayerEventListener) obj).onMediaItemTransition(mediaItem, this.index);
                return;
        }
    }
}
