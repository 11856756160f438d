/*
 * Stand-in for the UnionPay plugin's drawable builders, which this project doesn't hold.
 */
package com.unionpay.mpay.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the drawables that resource.c caches.
 */
public final class d {

	/**
	 * A state list of the pressed, focused, disabled and normal drawables.
	 */
	public static Drawable a(Drawable pressed, Drawable focused, Drawable disabled, Drawable normal) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, pressed);
		states.addState(new int[] {android.R.attr.state_focused}, focused);
		states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
		states.addState(new int[0], normal);
		return states;
	}

	/**
	 * A rectangle filled with colors[0], with a dashed stroke in colors[1], the given corner radii
	 * and size.
	 */
	public static Drawable a(int stroke, int[] colors, float[] radii, float dashWidth, float dashGap,
			float width, float height) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(colors[0]);
		shape.setStroke(stroke, colors[1], dashWidth, dashGap);
		shape.setCornerRadii(radii);
		shape.setSize((int) width, (int) height);
		return shape;
	}

	/**
	 * A top to bottom gradient with rounded corners.
	 */
	public static Drawable a(int startColor, int endColor, float radius) {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {startColor, endColor});
		gradient.setCornerRadius(radius);
		return gradient;
	}
}
