package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.util.LruCache;

/**
 * Drawable cache keyed by any object, capped at ten entries by the size passed to LruCache.
 */
public final class zak extends LruCache<Object, Drawable>
{

    public zak()
    {
        super(10);
    }
}
