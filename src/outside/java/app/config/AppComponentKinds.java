package app.config;

import kinds.Kind;

// Ordinal lookup table used when switching over SelectorKind values.
public abstract class AppComponentKinds {
    public static final int[] $SwitchMap$app$config$SelectorKind;

    static {
        int[] switchMap = new int[SelectorKind.values().length];
        // If FIRST is missing at runtime the error is ignored and the table stays all zero.
        try {
            Kind mode = SelectorKind.FIRST;
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$config$SelectorKind = switchMap;
    }
}
