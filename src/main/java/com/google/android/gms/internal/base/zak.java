package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.BoundedCache;

/**
 * Drawable cache keyed by any object, capped at ten entries by the size passed to BoundedCache.
 */
public final class zak extends BoundedCache<Object, Drawable>
{

    public zak()
    {
        super(10);
    }
}
