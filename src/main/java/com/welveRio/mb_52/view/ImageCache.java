/*
 * Loads images into views through one shared instance. displayImage tags the view with the URL and
 * shows an optional default image. It then answers from an in-memory LRU cache, or starts a thread
 * that calls load. load reads the disk cache file or downloads the URL, and saves the bytes once
 * they decode. The result is put in memory and posted to the main thread, where it is shown only
 * if the view's tag still names that URL.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.welveRio.mb_52.httpclient.AsyncHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：内存缓存、磁盘缓存（cacheDir/images），都没有时在后台线程下载。
 */
public class ImageCache {
	private static ImageCache instance;

	private Context context;
	private LruCache<String, Bitmap> memoryCache;
	private File diskDir;
	private Handler handler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context) {
		this.context = context;
		// The memory cache is sized in kilobytes at one eighth of the heap limit, and sizeOf
		// counts each bitmap in kilobytes to match. For example, a 64 MB limit gives 8192 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
		diskDir = new File(context.getCacheDir(), "images");
	}

	public static synchronized ImageCache getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Calling with a different application context replaces the instance, so all callers in
		// one application share one cache.
		if (instance == null || instance.context != app) {
			instance = new ImageCache(app);
		}
		return instance;
	}

	/**
	 * 先显示默认图，再按 内存 -> 磁盘 -> 网络 的顺序加载 url 的图片
	 */
	public void displayImage(final ImageView view, final String url, int defaultResId) {
		// The tag records the URL the view wants now. If the view is re-tagged for another URL, an
		// earlier download's result is dropped by the check on the main thread.
		view.setTag(url);
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap load(String url) {
		// The file name is the hex form of the URL's hashCode, so two URLs with equal hash codes
		// share one cache file.
		File file = new File(diskDir, Integer.toHexString(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			byte[] data = AsyncHttpClient.readBytes(conn.getInputStream());
			conn.disconnect();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				// Bytes reach the disk cache only after they decode to a bitmap, so data that
				// fails to decode is not written.
				diskDir.mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
