/*
 * Stand-in for the UnionPay plugin's class a, which this project doesn't hold: c loads
 * res/drawable/data.bin through its class loader.
 */
package com.unionpay.mpay.resource;

/**
 * Anchor for the plugin's class loader.
 */
public final class a {
}
