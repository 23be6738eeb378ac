/*
 * getDrawable returns a sized drawable when the picture is already in the shared cache, and a
 * zero-size placeholder otherwise. In the placeholder case it starts at most one background load
 * per source. A successful load caches the bitmap and tells the row's adapter to redraw, so
 * Html.fromHtml runs again and then finds the picture. The loaded map is also the lock that guards
 * the requested set.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.BaseAdapter;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives Html.fromHtml the pictures of a list row's HTML: a picture already loaded is shown, any
 * other is loaded in the background and the list is redrawn when it arrives.
 */
public class HtmlImageGetter implements Html.ImageGetter {

	/** Loaded pictures, shared by all rows and lists. */
	private static final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();

	/** Sources being loaded or that failed, so each is asked for once. */
	private static final Set<String> requested = new HashSet<String>();

	private final Context context;

	private final BaseAdapter adapter;

	public HtmlImageGetter(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(final String source) {
		if (source == null)
			return empty();
		Bitmap bitmap;
		// The lock is held only for the lookup, so building the drawable happens outside it.
		synchronized (loaded) {
			bitmap = loaded.get(source);
		}
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			float density = context.getResources().getDisplayMetrics().density;
			// Scaled by screen density: a bitmap 100 pixels wide is laid out 200 pixels wide at
			// density 2.0.
			drawable.setBounds(0, 0, (int) (bitmap.getWidth() * density),
					(int) (bitmap.getHeight() * density));
			return drawable;
		}
		// The check and the add happen under one lock, so two rows asking for the same source at
		// once start only one load.
		synchronized (loaded) {
			if (requested.contains(source))
				return empty();
			requested.add(source);
		}
		try {
			ImageLoader.loadImage(new URL(source), new ImageLoader.ImageLoadCallback() {
				@Override
				public void onImageLoaded(Bitmap result) {
					// On failure nothing is cached and the source stays in requested, so later
					// calls keep returning the empty drawable.
					if (result == null)
						return;
					synchronized (loaded) {
						loaded.put(source, result);
					}
					// Only the adapter that asked is redrawn; other lists sharing the cache pick
					// the picture up the next time they bind.
					adapter.notifyDataSetChanged();
				}
			});
		} catch (MalformedURLException e) {
			// not a web address: nothing to show
		}
		return empty();
	}

	private static Drawable empty() {
		// Zero bounds make the placeholder take no space in the text.
		Drawable drawable = new ColorDrawable(0);
		drawable.setBounds(0, 0, 0, 0);
		return drawable;
	}
}
