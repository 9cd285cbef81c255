/*
 * Holds a discount's text, its value as a String and an int points figure.
 */
package it.dorberia.model;

public class Discount {
    public String description;
    /**
     * Kept as text; nothing here parses it.
     */
    public String value;
    public int points;

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public int getPoints() {
        return points;
    }
}
