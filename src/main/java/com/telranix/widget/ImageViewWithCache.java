/*
 * Shows remote pictures in an ImageView, with a URL-to-bitmap map and a URL-to-waiting-views map
 * shared by all instances as static state. setImageUrl answers from the bitmap map when it can;
 * otherwise it files the view under the URL and, only when the URL has no entry yet, hands an
 * ImageDownloadTask to a pool of two threads. loadBitmap fetches and decodes a picture through
 * UrlFetcher.toServer, and cacheBitmap stores one in the shared map under its lock.
 */
package com.telranix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.telranix.api.UrlFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView showing a picture from a URL: a cached bitmap at once, otherwise after a background
 * download. Views asking for a URL already being loaded wait in pendingViews for that one download.
 */
public class ImageViewWithCache extends ImageView {
    /**
     * An entry, with its download, is created only when the first view asks for a URL that has no
     * cached bitmap; later views for that URL are appended to the same list.
     */
    static final HashMap<URL, ArrayList<ImageViewWithCache>> pendingViews = new HashMap<URL, ArrayList<ImageViewWithCache>>();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every read and write shown synchronizes on this map itself.
     */
    private static final Map<URL, Bitmap> cache = new HashMap<URL, Bitmap>();
    /**
     * At most two downloads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService downloads = Executors.newFixedThreadPool(2);

    private URL currentUrl;

    public ImageViewWithCache(Context context) {
        super(context);
    }

    public ImageViewWithCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URL getCurrentUrl() {
        return currentUrl;
    }

    /** Call on the main thread. */
    public void setImageUrl(URL url) {
        // Set before the lookup, so getCurrentUrl reports the latest request even while its
        // picture is still downloading.
        currentUrl = url;
        Bitmap bitmap;
        synchronized (cache) {
            bitmap = cache.get(url);
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }
        ArrayList<ImageViewWithCache> views = pendingViews.get(url);
        if (views == null) {
            views = new ArrayList<ImageViewWithCache>();
            pendingViews.put(url, views);
            downloads.execute(new ImageDownloadTask(url, url.toString()));
        }
        views.add(this);
    }

    static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Downloads and decodes the image; null when that fails.
     */
    static Bitmap loadBitmap(URL url, String imageKey) {
        try {
            // Going through UrlFetcher.toServer means the movieapp.server property redirects image
            // hosts as well, with the same 15-second connect and read timeouts UrlFetcher uses.
            HttpURLConnection conn = (HttpURLConnection) new URL(UrlFetcher.toServer(url.toString())).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                // A stream that is not a decodable image also gives null, but without the warning
                // an IOException logs.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.w("ImageViewWithCache", "failed to load " + imageKey, e);
            return null;
        }
    }

    static void cacheBitmap(URL url, Bitmap bitmap) {
        synchronized (cache) {
            cache.put(url, bitmap);
        }
    }
}
