package com.dallafen.shopping.model;

/**
 * Posted on EventBus when an order changed (paid, cancelled, received, deleted, reviewed, returned)
 * so the screens that show it load it again.
 */
public class OrderEvent {
}
