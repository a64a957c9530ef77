/*
 * Glide module that puts the image disk cache in an internal cache folder named by
 * AppHelper.getImageCacheName and caps it at 314572800 bytes; it registers no extra components.
 */
package net.renbemex.android.hdserials2.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide settings (disk cache size)
 */
public class GlideConfiguration implements GlideModule
{
    // 300 MiB
    private static int diskCacheSize = 300 * 1024 * 1024;

    @Override
    public final void applyOptions(Context context, GlideBuilder builder)
    {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, AppHelper.getImageCacheName(), diskCacheSize));
    }

    @Override
    public final void registerComponents(Context context, Glide glide)
    {
    }
}
