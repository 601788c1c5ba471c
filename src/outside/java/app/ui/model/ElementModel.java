/*
 * Full element contract that combines properties, description and identifier with content info, a
 * list and a map.
 */
package app.ui.model;

import java.util.List;
import java.util.Map;

import app.json.JsonValue;

public interface ElementModel extends ElementProperties, Describable, Identifiable {
    JsonValue getContentInfo();
    List getList();
    Map getMap();
}
