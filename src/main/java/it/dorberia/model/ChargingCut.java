/*
 * Pairs a label with an int amount; both fields are public and have no setters.
 */
package it.dorberia.model;

/**
 * A recharge amount the user can pick.
 */
public class ChargingCut {
    public String name;
    public int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
