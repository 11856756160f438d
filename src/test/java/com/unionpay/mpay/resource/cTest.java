/*
 * Expects the cache from c.a(context) to do several things. Images should decode from the bundled
 * data and scale on request. Ids in the 2000, 3000 and 4000 ranges should yield the state list,
 * shape and gradient built from b's tables. Releasing should recycle the cached bitmaps and
 * replace the cache.
 */
package com.unionpay.mpay.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class cTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void clearCache() {
		// Releasing before each test gives every test a fresh cache, as the last test shows a
		// release does.
		c.a(context).a();
	}

	private Bitmap image(int resId, int width, int height) {
		return ((BitmapDrawable) c.a(context).a(resId, width, height)).getBitmap();
	}

	@Test
	public void imagesDecodeFromDataBinAndScale() {
		// With -1 for both sides the image keeps its decoded size, 20 by 10.
		Bitmap whole = image(1000, -1, -1);
		assertEquals(20, whole.getWidth());
		assertEquals(10, whole.getHeight());
		Bitmap both = image(1001, 8, 6);
		assertEquals(8, both.getWidth());
		assertEquals(6, both.getHeight());
		// With one side -1, the other side follows the 2:1 proportion of image 1000: height 5
		// expects width 10, and width 4 expects height 2.
		assertEquals(10, image(1002, -1, 5).getWidth());
		assertEquals(2, image(1003, 4, -1).getHeight());
	}

	@Test
	public void stateListHoldsItsFourImages() {
		StateListDrawable states = (StateListDrawable) c.a(context).a(2000);
		assertEquals(4, states.getStateCount());
		for (int i = 0; i < 4; i++) {
			// b.a_3[0] lists ids 1000 to 1003, and each state must hold the very bitmap the cache
			// gives for that id.
			assertSame(image(b.a_3[0][i], -1, -1), ((BitmapDrawable) states.getStateDrawable(i)).getBitmap());
		}
	}

	@Test
	public void shapeFollowsItsTables() {
		GradientDrawable shape = (GradientDrawable) c.a(context).a(3000);
		assertEquals(b.d[0][0], shape.getColor().getDefaultColor());
		assertArrayEquals(b.b[0], shape.getCornerRadii(), 0);
		// 120 and 40 are the width and height entries of b.c[0].
		assertEquals(120, shape.getIntrinsicWidth());
		assertEquals(40, shape.getIntrinsicHeight());
	}

	@Test
	public void gradientFollowsItsTables() {
		GradientDrawable gradient = (GradientDrawable) c.a(context).a(4000);
		assertArrayEquals(new int[] {b.f[0], b.g[0]}, gradient.getColors());
		assertEquals(b.h[0], gradient.getCornerRadius(), 0);
	}

	@Test
	public void cacheHandsOutNewDrawablesUntilReleased() {
		assertNull(c.a(context).a(-1));
		Drawable first = c.a(context).a(1000);
		Drawable second = c.a(context).a(1000);
		assertNotSame(first, second);
		// Each call gives a new Drawable over one shared constant state, so both draw the same
		// bitmap.
		assertSame(first.getConstantState(), second.getConstantState());
		c cache = c.a(context);
		cache.a();
		assertTrue(((BitmapDrawable) first).getBitmap().isRecycled());
		assertNotSame(cache, c.a(context));
		// After release, a drawable for id 1000 is expected to come from a fresh load rather than
		// the released state.
		assertNotSame(first.getConstantState(), c.a(context).a(1000).getConstantState());
	}
}
