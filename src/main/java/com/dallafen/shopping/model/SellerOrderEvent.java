package com.dallafen.shopping.model;

/**
 * Posted when a seller's order changed (shipped, closed), so the seller's order screens load it again.
 */
public class SellerOrderEvent {
}
