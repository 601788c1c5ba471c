/*
 * Click handler that flips whether a notice row is expanded in its adapter's shared set of
 * expanded positions. It then tells the adapter's observers that this one row changed, so it
 * redraws.
 */
package app.consent.experience;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * kind only picks the switch branch, and both branches perform the same toggle.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final NoticeAdapter owner;
    public final int position;

    public ToggleClickListener(NoticeAdapter noticeAdapter, int position, int kind) {
        this.kind = kind;
        this.owner = noticeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The set holds boxed positions, so remove takes the Integer as an object, not an
                // index. Clicking row 3 removes 3 if present, otherwise adds it.
                Set expandedPositions = ((LinkedHashSet) this.owner.expandedPositions);
                int position = this.position;
                if (expandedPositions.contains(position)) {
                    expandedPositions.remove(position);
                } else {
                    expandedPositions.add(position);
                }
                // The range starts at this position with a count of 1 and a null payload, so only
                // this row is rebound.
                this.owner.observable.notifyRangeChanged(position, 1, null);
                break;
            default:
                Set expandedPositions_ = ((LinkedHashSet) this.owner.expandedPositions);
                int position_ = this.position;
                if (expandedPositions_.contains(position_)) {
                    expandedPositions_.remove(position_);
                } else {
                    expandedPositions_.add(position_);
                }
                this.owner.observable.notifyRangeChanged(position_, 1, null);
                break;
        }
    }
}
