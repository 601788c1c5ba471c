package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Utility that reads a theme overlay attribute for [context] and applies it.
 * Returns a themed wrapper if an overlay was applied,
 * or [context] itself if none was specified or it already carries that overlay.
 */
public abstract class ThemeOverlayUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130904284};
    public static final int[] overlayAttrs = {2130903862};

    public static Context applyOverlayTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay attribute was set, and the context is then returned unchanged.
        int overlayTheme = array.getResourceId(0, 0);
        array.recycle();
        // This avoids wrapping again a wrapper that already carries the same overlay.
        boolean contextHasCorrectTheme = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayTheme;
        if (overlayTheme != 0 && !contextHasCorrectTheme) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayTheme);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int theme = themeArray.getResourceId(0, 0);
            // The second attribute is used only when android:theme is absent.
            int fallbackTheme = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            if (theme == 0) {
                theme = fallbackTheme;
            }
            if (theme != 0) {
                // Applied with force on top of the overlay, so the view's own theme wins over the
                // overlay.
                wrapper.getTheme().applyStyle(theme, true);
            }
            return wrapper;
        }
        return context;
    }
}
