/*
 * Extends Analytics with styles: the superclass parses the map first and can fail with
 * JsonException, and only after that are the style bundle and resolver built from the same map.
 * The three style getters read the bundle's default, hover and pressed sets.
 */
package app.ui.model;

import app.consent.StyleFactory;
import app.json.JsonException;
import app.json.JsonMap;
import app.style.StyleResolver;

public final class StyledBaseElement extends Analytics implements StyledElement {

    public final StyleBundle styles;
    public final StyleResolver extras;

    public StyledBaseElement(JsonMap map) throws JsonException {
        super(map);
        this.styles = StyleFactory.createStyles(map);
        this.extras = StyleResolver.fromMap(map);
    }

    @Override
    public final StyleSet getDefaultStyle() {
        return styles.defaultStyle;
    }

    @Override
    public final StyleSet getHoverStyle() {
        return styles.hoverStyle;
    }

    @Override
    public final StyleSet getPressedStyle() {
        return styles.pressedStyle;
    }
}
