/*
 * Saves a side sheet's h value as a single int after the superclass's saved data, and reads it
 * back in the same order when restoring from a parcel.
 */
package app.sidesheet;

import app.state.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.customview.ExtendableSavedState;

public final class SideSheetSavedState extends ExtendableSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(1);

    public final int sheetState;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Must be read after the superclass's data, since writeToParcel writes it in that order.
        sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(sheetState);
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // Starts from the empty super state and records the behavior's h at save time.
        super(AbsSavedState.EMPTY_STATE);
        sheetState = sideSheetBehavior.h;
    }
}
