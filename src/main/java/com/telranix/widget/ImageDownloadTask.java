/*
 * A Runnable that loads one image by URL through ImageViewWithCache, posts a BitmapDisplayTask to
 * its handler to show it, then caches the bitmap. A null load does nothing.
 */
package com.telranix.widget;

import android.graphics.Bitmap;

import java.net.URL;

class ImageDownloadTask implements Runnable {
	private final URL url;
	private final String imageKey;

	ImageDownloadTask(URL url, String imageKey) {
		super();
		this.url = url;
		this.imageKey = imageKey;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageViewWithCache.loadBitmap(url, imageKey);
		if (bitmap == null) {
			return;
		}
		ImageViewWithCache.handler.post(new BitmapDisplayTask(this, url, bitmap));
		ImageViewWithCache.cacheBitmap(url, bitmap);
	}
}
