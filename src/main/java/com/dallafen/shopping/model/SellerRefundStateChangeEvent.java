package com.dallafen.shopping.model;

/**
 * Posted when a refund request was found in another state than the list showed, so the list reloads.
 */
public class SellerRefundStateChangeEvent {
}
