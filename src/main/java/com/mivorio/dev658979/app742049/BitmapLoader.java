package com.mivorio.dev658979.app742049;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapLoader {
    /**
     * Tag for logging.
     */
    private static final String TAG = BitmapLoader.class.getName();

    /**
     * A handler to the UI thread for running callbacks.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Worker to load bitmaps.
     */
    private final LoadWorker queueWorker = new LoadWorker();

    /**
     * Cache of bitmap instances.
     */
    final BitmapCache cache;

    /**
     * Bitmap load queue, added to on the caller's thread and emptied on the worker thread.
     */
    private final List<LoadRequest> pendingRequests;

    /**
     * Context used to open assets from the worker thread.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Thread to handle bitmap loader queue.
     */
    private Thread loaderThread = new Thread(queueWorker);

    /**
     * Creates a BitmapLoader with the given cache and context.
     *
     * @param cache   the cache to use for bitmaps
     * @param context the context whose assets are loaded
     */
    private BitmapLoader(BitmapCache cache, Context context) {
        // The Handler field is bound to the looper of the thread that runs this constructor. Call
        // create on the main thread if callbacks must run there.
        this.cache = cache;
        pendingRequests = Collections.synchronizedList(new ArrayList<LoadRequest>());
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Creates a BitmapLoader.
     *
     * @param context the context with the resources to use for asset loading
     * @return the created BitmapLoader
     */
    public static BitmapLoader create(Context context) {
        return new BitmapLoader(new MemoryBitmapCache(), context);
    }

    /**
     * Loads the specified image from the assets or gets it from the local
     * cache.
     *
     * @param path the asset path of the image to load
     * @return the cached image, or null if it has to be loaded on the worker
     * thread, in which case the callback receives it
     */
    public final BitmapDrawable load(String path, LoadCallback callback) {
        //first we check if the bitmap is cached
        if (cache.contains(path)) {
            // The soft reference may have been cleared, leaving the key present with a null
            // bitmap. In that case the request falls through and the bitmap is loaded again.
            Bitmap cachedBitmap = cache.get(path);

            //if it is return it
            if (cachedBitmap != null) {
                // A cache hit returns synchronously, and the callback is not called.
                return new BitmapDrawable(cachedBitmap);
            }

        }

        //queue the request for the loader thread
        LoadRequest request = new LoadRequest(path, callback);
        // If the same path is queued twice, the second request is answered from the cache once the
        // first has loaded.
        pendingRequests.add(request);

        //check if the thread is there
        //if its new start
        //otherwise,overwrite and start
        //the threads are never started twice
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        } else {
            // A running thread may already have found the queue empty, so a new one is started; it
            // waits on the worker's lock until the older one has left its loop.
            //we cant start the same threads again, so lets make a new one
            loaderThread = new Thread(queueWorker);
            loaderThread.start();
        }
        //return null meaning we are not returning it till it is loaded on the worker thread
        return null;
    }

    /**
     * Callback for handling the loading of a bitmap.
     */
    public interface LoadCallback {
        /**
         * Called when the bitmap has been loaded. The callback is executed
         * on the main thread.
         *
         * @param drawable the loaded drawable
         */
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * Class to hold a load request.
     */
    final class LoadRequest {
        /**
         * Asset path to load image from.
         */
        final String path;

        /**
         * Optional callback to call when image is loaded.
         */
        final LoadCallback callback;

        /**
         * Creates a struct to hold a load request.
         *
         * @param path     asset path to load image from
         * @param callback optional callback to call when image is loaded
         */
        public LoadRequest(String path, LoadCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * Cache for storing fetched bitmaps.
     */
    protected interface BitmapCache {
        boolean contains(String requestUrl);

        Bitmap get(String requestUrl);

        void put(String requestUrl, Bitmap bitmap);
    }

    /**
     * Cache for storing fetched bitmaps in memory.
     */
    protected static final class MemoryBitmapCache implements BitmapCache {
        /**
         * Cache map for bitmaps, written on the worker thread and read on the caller's thread.
         */
        private final Map<String, SoftReference<Bitmap>> bitmaps = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());


        @Override
        public final boolean contains(String  requestUrl) {
            return bitmaps.containsKey(requestUrl);
        }

        @Override
        public final Bitmap get(String requestUrl) {
            // Precondition: the key must be present, so check contains first. The result is null
            // once the soft reference has been cleared.
            return bitmaps.get(requestUrl).get();
        }

        @Override
        public final void put(String requestUrl, Bitmap bitmap) {
            // Soft references let the VM reclaim bitmaps under memory pressure. The map entry
            // stays behind, so contains can be true while get returns null.
            bitmaps.put(requestUrl, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * Class to handle asset loads.
     */
    final class LoadWorker
            implements Runnable {
        @Override
        public final void run() {
            // Locks the single shared worker, so a new thread waits while an older one is still
            // inside this loop.
            synchronized (LoadWorker.this) {
                // While there are requests to serve:
                while (pendingRequests.size() > 0) {

                    // Requests are served in first-in, first-out order.
                    final LoadRequest request = pendingRequests.remove(0);

                    // A null request ends this worker run.
                    if (request == null) {
                        break;
                    }

                    // Check cache and return if loaded already:
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        // The bitmap is read again on the main thread because the soft reference
                        // may clear before the post runs. If it has cleared, no callback is made.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.callback != null) {
                                    Bitmap bitmap = cache.get(request.path);
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });

                        continue;

                    }
                    // Once the context has been collected, requests are still dequeued but dropped
                    // without a callback.
                    Context ctx = null;
                    if (contextRef != null) {
                        ctx = contextRef.get();
                    }
                    // Load and cache bitmap:
                    if (ctx != null) {
                        try {
                            //load and cache asset
                            InputStream in = ctx.getResources().getAssets().open(request.path);

                            try {

                                // If decoding returns null, nothing is cached and no callback is
                                // made.
                                Bitmap bitmap = BitmapDecoder.decode(in);

                                // Run callback on UI thread:
                                if (bitmap != null) {
                                    cache.put(request.path, bitmap);
                                    // Building the drawable with Resources gives it the display
                                    // density.
                                    final BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (request.callback != null) {
                                                request.callback.onBitmapLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            } finally {
                                // Closes the stream whether decoding returns or throws.
                                in.close();
                            }
                        } catch (IOException e) {
                            // IO errors are non-fatal; the request is dropped
                        }
                    }
                }
            }
        }
    }
}
