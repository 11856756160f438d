/*
 * Builds and caches Drawables from numeric ids, with one shared instance per process. a(resId,
 * width, height) first checks the cache. On a miss, the id's thousands band can pick a composed
 * drawable for 2000, 3000 or 4000 from values indexed in b. Otherwise it decodes an image from the
 * data.bin resource at an offset read from the file's header. Each hit returns a new Drawable that
 * shares the cached state. a() recycles cached bitmaps, empties the cache and drops the instance,
 * so the next a(Context) call starts fresh.
 */
package com.unionpay.mpay.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mpay.utils.d;
import com.unionpay.mpay.utils.g;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide drawable cache keyed by resource id and requested size. Entries are weak
 * references to ConstantState, so a collected entry is rebuilt on the next request.
 */
public final class c {
	/**
	 * Keys have the form "resId:widthxheight", so the same image at two sizes gets two entries; -1
	 * stands for a dimension that is not set.
	 */
	private HashMap<String, WeakReference<Drawable.ConstantState>> cache = new HashMap<>();
	private Context context = null;
	private static c instance = null;

	private c(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's Context is kept; later calls return the same instance whatever Context
	 * they pass, until a() clears it.
	 */
	public static c a(Context context) {
		if(instance == null){
			instance = new c(context);
		}
		return instance;
	}

	public final Drawable a(int resId) {
		// Passing -1 for both sizes keeps the image at its decoded size.
		return a(resId, -1, -1);
	}

	
	public final Drawable a(int resId, int width, int height) {
		Drawable result = null;
		// Negative ids return null without touching the cache.
		if(resId < 0) {
			return null;
		}
		// Example: id 1003 with no size gives the key "1003:-1x-1".
		String key = resId + ":" + width + "x" + height;
		WeakReference<Drawable.ConstantState> resRef = cache.get(key);
		if(resRef != null) {
			Drawable.ConstantState state = resRef.get();
			if(state != null) {
				result = state.newDrawable();
				return result;
			} else {
				// The state was collected, so the stale entry is dropped and the drawable is
				// rebuilt below.
				cache.remove(key);
			}
		}

		// the thousands part of the id selects how the drawable is built
		int category = resId / 1000 * 1000;
		// Example: 2345 gives category 2000 and rem 345; ids under 1000 give category 0 and fall
		// through to default.
		int rem = resId - category;
		switch(category) {
		case 2000:
			int ids[] = b.a_3[rem];
			// Each of the four ids goes back through this method at the same size, so each can
			// come from the cache, a band or data.bin.
			Drawable states[] = {a(ids[0], width, height), a(ids[1], width, height),
							a(ids[2], width, height), a(ids[3], width, height)};
			result = d.a(states[0], states[1], states[2], states[3]);
			break;
		case 3000:
			int stroke = b.e[rem];
			int colors[] = b.d[rem]; 
			float radii[] = b.b[rem]; 
			float dash[] = b.c[rem];
			result = d.a(stroke, colors, radii, dash[0], dash[1], dash[2], dash[3]);
			break;
		case 4000:
			result = d.a(b.f[rem], b.g[rem], b.h[rem]);
			break;
		default:
			break;
		}
		// Reached when no band produced a drawable, as with the default band.
		if(result == null) {
	    	//read inputstream
	    	InputStream is = a.class.getClassLoader().getResourceAsStream("res/drawable/data.bin");
	    	DataInputStream dis = new DataInputStream(is);
	    	try {
				// the file starts with an 8-byte entry (offset, size) per image
				int skiped = (resId - 1000) * 8;
				for(;;) {
						// skip may move fewer bytes than asked, so the loop keeps skipping what
						// remains.
						long skip = dis.skip(skiped);
						if(skip >= skiped) {
							break;
						} else {
							skiped -= skip;
							continue;
						}
				} 
				int offset = dis.readInt();
				int size = dis.readInt();
				// The stream now sits at 8*(resId-1000)+8. Example: resId 1003 skips 24 bytes and
				// reads bytes 24 to 31, then skips offset-32 bytes to reach the image.
				skiped = offset - ( 8 * (resId - 1000) + 8);
				for(;;) {
						long skip = dis.skip(skiped);
						if(skip >= skiped) {
							break;
						} else {
							skiped -= skip;
							continue;
						}				
				} 
		    	dis.mark(size);
		    	
		    	//create bitmap
				Bitmap bitmap = BitmapFactory.decodeStream(dis);
		    	Rect pad = new Rect();
		    	if(bitmap.getNinePatchChunk() == null) {
		    		// With both sizes given, the bitmap is scaled to them exactly, ignoring its
		    		// aspect ratio.
		    		if(-1 != height && -1 != width) {
		    			Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, true);
		    			// createScaledBitmap can return the source itself when the size already
		    			// matches, so only a distinct source is recycled.
		    			if(temp != bitmap) {
		    				bitmap.recycle();
		    			}
		    			result = new BitmapDrawable(context.getResources(), temp);
		    		} else if (-1 != height && -1 == width) {
		    			// With only the height given, the width follows the aspect ratio; for
		    			// example, a 200x50 bitmap at height 100 becomes 400x100.
		    			Bitmap temp = Bitmap.createScaledBitmap(bitmap, 
		    					(int) ((float) bitmap.getWidth() / bitmap.getHeight() * height), 
		    					height, true);
		    			if(temp != bitmap) {
		    				bitmap.recycle();
		    			}
		    			result = new BitmapDrawable(context.getResources(), temp);
		    		} else if (-1 != width && -1 == height){
		    			Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, 
		    					(int) ((float) bitmap.getHeight() / bitmap.getWidth() * width), true);
		    			if(temp != bitmap) {
		    				bitmap.recycle();
		    			}
		    			result = new BitmapDrawable(context.getResources(), temp);
		    		} else {
		    			result = new BitmapDrawable(context.getResources(), bitmap);
		    		}
		    	} else {
		    		// Nine-patch images are not scaled; they keep their chunk and stretch by their
		    		// patches.
		    		result = new NinePatchDrawable(context.getResources(), bitmap , bitmap.getNinePatchChunk(),pad, null);
		    		g.c("uppay", " is ninepatch!!");
		    	}
		    	//release work
					dis.close();
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			}
		}
		if(result != null){
			// The ConstantState is cached rather than the Drawable, so each later hit gets its own
			// Drawable built from shared state.
			resRef = new WeakReference<>(result.getConstantState());
		    cache.put(key, resRef);
		}

	    return result;
	}

	public final void a() {

		Iterator<WeakReference<Drawable.ConstantState>> iterator = cache.values().iterator();
		do {
			if(!iterator.hasNext()) {
				break;
			}
			Drawable.ConstantState state = iterator.next().get();
			if(state != null) {
				Drawable temp = state.newDrawable();
				// newDrawable shares the cached bitmap, so recycling it here frees the bitmap
				// behind the cache entry and behind any drawable already handed out from it.
				if(temp instanceof BitmapDrawable )
					((BitmapDrawable)temp).getBitmap().recycle();
			}
		} while(true);
		
		cache.clear();
		// Dropping the instance makes the next a(Context) call build a new, empty cache.
		instance = null;
		
	}
}
