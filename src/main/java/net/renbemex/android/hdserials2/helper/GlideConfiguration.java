package net.renbemex.android.hdserials2.helper;

import android.content.Context;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b.b.f;

/**
 * Glide settings (disk cache size)
 */
public class GlideConfiguration implements com.bumptech.glide.e.a_2
{
    // 300 MiB
    private static int diskCacheSize = 300 * 1024 * 1024;

    @Override
    public final void a(Context context, f_2 builder)
    {
        // Disk cache is stored under the "image" folder name, capped at 300 MiB.
        builder.h = new f(context, AppHelper.getImageType(), diskCacheSize);
    }
}
