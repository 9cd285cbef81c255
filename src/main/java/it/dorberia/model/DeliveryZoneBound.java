package it.dorberia.model;

/**
 * A bound of a shop's delivery zone; the app reads none of its keys.
 */
public class DeliveryZoneBound {
}
