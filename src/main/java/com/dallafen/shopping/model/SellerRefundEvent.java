package com.dallafen.shopping.model;

/**
 * Posted when the seller has refused or refunded a refund request, so the refund list reloads.
 */
public class SellerRefundEvent {
}
