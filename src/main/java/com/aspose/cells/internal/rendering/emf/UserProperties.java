/*
 * Extends Properties with helpers that store booleans and colours as strings and read flags back,
 * so every value stays text under its key.
 */
package com.aspose.cells.internal.rendering.emf;

import java.awt.Color;
import java.util.Properties;

/**
 * Options of a graphics back end: flags and colours kept as text under their keys.
 */
public class UserProperties extends Properties {

    /**
     * Copies the given entries in, so later changes to them do not reach these options.
     */
    public void setProperties(Properties properties) {
        this.putAll(properties);
    }

    public void setProperty(String key, boolean value) {
        this.setProperty(key, Boolean.toString(value));
    }

    public void setProperty(String key, Color value) {
        // Stores getRGB's signed decimal, which packs alpha with red, green and blue. Opaque
        // colours are therefore negative, with black as -16777216.
        this.setProperty(key, Integer.toString(value.getRGB()));
    }

    /**
     * True when the key holds the flag true; a missing key is false.
     */
    public boolean isProperty(String key) {
        // parseBoolean ignores case and treats any other text, including a null for a missing key,
        // as false.
        return Boolean.parseBoolean(this.getProperty(key));
    }
}
