package com.dallafen.shopping.model;

/**
 * Posted when a delivery order has changed state (accepted, picked up, delivered), so the
 * deliverer's order lists reload.
 */
public class DeliverOrderEvent {
}
