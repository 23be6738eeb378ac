/*
 * Loads pictures by URL on a shared pool of background threads and sets them on ImageViews back on
 * the main thread. Decoded bitmaps are kept in a per-instance memory cache. Every displayImage and
 * loadImage overload funnels into show, which handles empty urls, cache hits, and the tag check
 * that keeps a recycled view from getting a stale picture. The static loadImage skips the cache
 * and hands its result to a callback; toRoundBitmap crops a centred circle.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import b.a.a.a.d;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures over HTTP on a background thread and shows them in ImageViews (the placeholder
 * until then), keeping the loaded ones in memory. The static members load one picture for a
 * callback and round avatars.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	/** Called on the main thread with the loaded picture, or null when it could not be loaded. */
	public interface ImageLoadCallback {
		void onImageLoaded(Bitmap bitmap);
	}

	/**
	 * Static, so all loader instances share these three threads; further requests wait in the
	 * queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Bounded by 4 MB of pixel data. sizeOf counts row bytes times height, so a 200×200 ARGB_8888
	 * picture costs 800 × 200 = 160,000 bytes.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public ImageLoader() {
	}

	public void displayImage(String url, ImageView imageView) {
		show(url, imageView, 0, null);
	}

	public void displayImage(String url, ImageView imageView, int defaultRes) {
		show(url, imageView, defaultRes, null);
	}

	/** Shows the picture and then lets the zoom helper take the new picture. */
	public void displayImage(String url, ImageView imageView, d attacher) {
		show(url, imageView, 0, attacher);
	}

	public void loadImage(String url, ImageView imageView) {
		show(url, imageView, 0, null);
	}

	public void loadImage(String url, ImageView imageView, int defaultRes) {
		show(url, imageView, defaultRes, null);
	}

	private void show(final String url, final ImageView imageView, int defaultRes, final d attacher) {
		if (imageView == null)
			return;
		// The literal text "null" also counts as no url.
		if (url == null || url.length() == 0 || url.equals("null")) {
			imageView.setTag(null);
			if (defaultRes != 0)
				imageView.setImageResource(defaultRes);
			return;
		}
		// The view remembers the url it waits for: a recycled row may ask for another one meanwhile.
		imageView.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			if (attacher != null)
				attacher.i();
			return;
		}
		// The placeholder goes in before the download starts, so a recycled view does not keep
		// showing the previous row's picture while it waits.
		if (defaultRes != 0)
			imageView.setImageResource(defaultRes);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// Failed loads are not cached, so the next request for that url tries again;
				// meanwhile the view keeps its placeholder.
				if (bitmap != null)
					cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only a view still tagged with this url takes the bitmap. If show was
						// called since with another url or an empty one, the result is dropped
						// here but stays cached.
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
							if (attacher != null)
								attacher.i();
						}
					}
				});
			}
		});
	}

	/** Reads a picture from the url, or null. */
	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 15 seconds. A timeout, an HTTP error and
			// undecodable data all end in a null result.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "load " + url + ": " + e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Loads the picture at url in the background and hands it to the callback on the main thread. */
	public static void loadImage(final URL url, final ImageLoadCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url.toString());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Unlike show, a null result is passed on, so the callback must handle a
						// failed load.
						callback.onImageLoaded(bitmap);
					}
				});
			}
		});
	}

	/** The avatar form of a picture: cut round. */
	public static Bitmap createAvatarBitmap(Bitmap bitmap) {
		return toRoundBitmap(bitmap);
	}

	/** Cuts the largest centred circle out of the picture. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 300×200 picture gives size 200 and the source rect (50,0)-(250,200), its
		// middle square.
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect src = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2,
				(height + size) / 2);
		Rect dst = new Rect(0, 0, size, size);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(new RectF(dst), paint);
		// SRC_IN keeps the bitmap's pixels only where the oval was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
