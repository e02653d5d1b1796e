/*
 * Loads bitmaps from the app's assets, serving them from a memory cache of soft references while
 * they are still held and otherwise decoding them on a background thread. load returns a drawable
 * at once on a cache hit. On a miss it queues a request, starts a worker thread and returns null,
 * and the worker later hands the drawable to the request's callback on the handler's thread. The
 * context is held weakly, so requests that run after it is collected are dropped.
 */
package com.mivorio.dev685316.app764823;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader
{
	// Loads queued asset images in the background and delivers them through the handler.
	final class LoaderTask implements Runnable
	{
		public final void run()
		{
			// Locking on the task lets only one worker drain the queue at a time; a thread started
			// while another runs waits, then takes whatever is left.
			synchronized (this)
			{
				while (queue.size() > 0)
				{
					final Request request;
					// Removal holds the queue lock because load adds requests from the caller's
					// thread.
					synchronized (queue)
					{
						request = queue.remove(0);
					}
					if (request == null)
					{
						return;
					}

					// A key can stay present after its soft reference is cleared, so a null get
					// counts as a miss and the asset is decoded again.
					if (!cache.contains(request.path) || cache.get(request.path) == null)
					{
						Context context = null;
						if (contextRef != null)
						{
							context = contextRef.get();
						}

						// If the context is gone, or the asset fails to open or decodes to null,
						// the request ends with no callback.
						if (context != null)
						{
							try
							{
								InputStream in = context.getResources().getAssets().open(request.path);
								try
								{
									Bitmap bitmap = BitmapUtils.decode(in);
									if (bitmap != null)
									{
										cache.put(request.path, bitmap);
										final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
										// The callback runs on the handler's thread, the one that
										// created the loader, not on this worker.
										handler.post(new Runnable()
										{
											public final void run()
											{
												if (request.callback != null)
												{
													request.callback.onBitmapLoaded(drawable);
												}
											}
										});
									}
								}
								finally
								{
									in.close();
								}
							}
							catch (IOException e)
							{}
						}
					}
					else
					{
						handler.post(new Runnable()
						{
							public final void run()
							{
								if (request.callback != null)
								{
									// The bitmap is read again when the posted task runs, so if
									// its reference was cleared in the meantime no callback is
									// made.
									Bitmap bitmap = cache.get(request.path);
									if (bitmap != null)
									{
										request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
									}
								}
							}
						});
					}
				}
				return;
			}
		}
	}

	public interface Callback
	{
		void onBitmapLoaded(BitmapDrawable drawable);
	}

	final class Request
	{
		final Callback callback;
		final String path;

		public Request(String path, Callback callback)
		{
			this.path = path;
			this.callback = callback;
		}
	}

	protected static final class MemoryCache implements Cache
	{
		/**
		 * Values are soft references, so the collector may drop bitmaps under memory pressure
		 * while their keys remain.
		 */
		private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();

		public MemoryCache()
		{}

		public final synchronized Bitmap get(String key)
		{
			SoftReference<Bitmap> bitmapRef = entries.get(key);
			return bitmapRef.get();
		}

		public final synchronized void put(String key, Bitmap bitmap)
		{
			entries.put(key, new SoftReference<Bitmap>(bitmap));
		}

		public final synchronized boolean contains(String key)
		{
			return entries.containsKey(key);
		}
	}

	protected interface Cache
	{
		Bitmap get(String key);

		void put(String key, Bitmap bitmap);

		boolean contains(String key);
	}

	private static final String TAG = ImageLoader.class.getName();
	final Cache cache;
	private final Handler handler = new Handler();
	private final LoaderTask loaderTask = new LoaderTask();
	private final ArrayList<Request> queue;
	private WeakReference<Context> contextRef = null;
	private Thread thread = new Thread(this.loaderTask);

	private ImageLoader(Cache cache, Context context)
	{
		this.cache = cache;
		this.queue = new ArrayList<Request>();
		this.contextRef = new WeakReference<Context>(context);
	}

	public static ImageLoader create(Context context)
	{
		return new ImageLoader(new MemoryCache(), context);
	}

	public final BitmapDrawable load(String path, Callback callback)
	{
		// A hit needs both the key and a live bitmap; a cleared entry falls through to a new
		// request.
		if (this.cache.contains(path))
		{
			Bitmap bitmap = this.cache.get(path);
			if (bitmap != null)
			{
				return new BitmapDrawable(bitmap);
			}
		}

		synchronized (queue)
		{
			queue.add(new Request(path, callback));
		}
		// A Thread starts only once, so another one is started unless the first has yet to start:
		// one that is running may already have found the queue empty.
		if (thread.getState() == Thread.State.NEW)
		{
			thread.start();
		}
		else
		{
			thread = new Thread(loaderTask);
			thread.start();
		}

		// Null tells the caller that the drawable will arrive later through the callback.
		return null;
	}
}
