/*
 * Abstract ConstraintLayout base that also implements Dek, built with a null context and exposing
 * a DEFAULT_STATE of 0.
 */
package app.ui4;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.Dek;

public abstract class BaseConstraintLayout extends ConstraintLayout implements Dek {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    protected BaseConstraintLayout() {
        super(null);
    }
}
