/*
 * Runnable that delivers a downloaded bitmap to every ImageViewWithCache waiting on its URL, then
 * removes that URL's entry from the shared pendingViews map. Each matching view gets the bitmap
 * with its density set to that view's screen density.
 */
package com.telranix.widget;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.ArrayList;

class BitmapDisplayTask implements Runnable {
    final ImageDownloadTask loader;
    private final Bitmap bitmap;
    private final URL url;

    BitmapDisplayTask(ImageDownloadTask loader, URL url, Bitmap bmp) {
        this.loader = loader;
        this.url = url;
        this.bitmap = bmp;
    }

    @Override
    public void run() {
        ArrayList<ImageViewWithCache> list = ImageViewWithCache.pendingViews
                .get(url);
        for (int i = 0; i < list.size(); i++) {
            ImageViewWithCache v = list.get(i);
            // A view rebound to a different URL since the request began is skipped and keeps its
            // current image.
            if (v.getCurrentUrl().equals(url)) {
                bitmap.setDensity(ImageViewWithCache
                        .getScreenDensity(v.getContext()));
                v.setImageBitmap(bitmap);
            }
        }
        ImageViewWithCache.pendingViews.remove(url);
    }
}
