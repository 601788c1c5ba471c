/*
 * Mutable bag of optional payload fields: timing values, two tokens, location strings, text, a
 * config, element state and a scanner. The entries and warnings lists start empty; every other
 * reference starts null, and active starts false.
 */
package app.model;

import elements.ElementState;

import java.util.ArrayList;

public final class Payload {
    public Long duration;
    public Long offset;
    public String token;
    public String token2;
    public String category;
    public String region;
    public String country;
    public boolean active;
    public String title;
    public String description;
    public ArrayList entries = new ArrayList();
    public PayloadConfig config;
    public ElementState geo;
    public ArrayList warnings = new ArrayList();
    public BeaconScanner provider;
}
