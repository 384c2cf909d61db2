package com.dallafen.shopping.model;

/**
 * Posted when the user's balance has changed, so screens showing it reload.
 */
public class BalanceEvent {
}
