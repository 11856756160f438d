/*
 * Stand-in for the UnionPay plugin's drawable tables, which this project doesn't hold. They
 * describe the placeholder images in res/drawable/data.bin (ids from 1000).
 */
package com.unionpay.mpay.resource;

/**
 * Drawable tables, indexed by the id less its thousands.
 */
public final class b {
	/** 2000-range: image ids for the pressed, focused, disabled and normal states. */
	public static int[][] a_3 = {{1000, 1001, 1002, 1003}};
	/** 3000-range: stroke width. */
	public static int[] e = {2};
	/** 3000-range: fill and stroke colours. */
	public static int[][] d = {{0xFF2E7D32, 0xFFFFFFFF}};
	/** 3000-range: corner radii, x and y for each corner. */
	public static float[][] b = {{8, 8, 8, 8, 0, 0, 0, 0}};
	/** 3000-range: dash width, dash gap, width and height. */
	public static float[][] c = {{6, 3, 120, 40}};
	/** 4000-range: gradient start colour. */
	public static int[] f = {0xFF1565C0};
	/** 4000-range: gradient end colour. */
	public static int[] g = {0xFF90CAF9};
	/** 4000-range: corner radius. */
	public static float[] h = {6};
}
