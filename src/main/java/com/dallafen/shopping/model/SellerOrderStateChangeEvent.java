package com.dallafen.shopping.model;

/**
 * Posted when a seller's order was found in another state than the list showed, so the list reloads.
 */
public class SellerOrderStateChangeEvent {
}
