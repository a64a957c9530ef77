/*
 * Holds shared defaults: video lists load 20 items per page and sort ascending by TITLE_RU, and
 * Glide caches both the source and transformed images on disk.
 */
package net.renbemex.android.hdserials2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.renbemex.android.hdserials2.rest.request.VideoListOrderDirection;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderField;

public final class AppConstants {

    public static final Integer pageSize = 20;

    public static final VideoListOrderField defaultOrderField = VideoListOrderField.TITLE_RU;

    public static final VideoListOrderDirection defaultOrderDirection = VideoListOrderDirection.ASC;

    public static final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

}
