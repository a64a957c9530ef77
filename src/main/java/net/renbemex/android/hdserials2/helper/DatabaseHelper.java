/*
 * Keeps favorite videos and viewed files in a local SQLite database named hd_db at schema version
 * 1, shared through a lazily created singleton. Favorite rows are mapped back to Video objects,
 * and the countries column holds JSON that Gson turns into a CountriesList. The viewed_file table
 * is only checked here for whether a file id is present. Each query method opens the database,
 * reads from it and closes it again, so no connection stays open between calls.
 */
package net.renbemex.android.hdserials2.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Parses the countries JSON column when favorites are loaded.
     */
    public Gson gson;

    public DatabaseHelper(Context context)
    {
        super(context, "hd_db", null, 1);
        gson = new Gson();
    }

    private static DatabaseHelper instance = null;

    /**
     * Only the first call creates the helper; later calls return that helper and ignore their
     * context argument.
     */
    public static DatabaseHelper getInstance(Context context)
    {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE favorite_video ( " +
                "video_id INTEGER PRIMARY KEY, " +
                "title_ru VARCHAR( 100 ), " +
                "title_en VARCHAR( 100 ), " +
                "season VARCHAR( 50 ), " +
                "description TEXT, " +
                "countries VARCHAR( 250 ), " +
                "year INTEGER, " +
                "image_FILE VARCHAR( 250 ), " +
                "added INTEGER  " +
                ");";

        db.execSQL(sql);

        // file_id is the key, and the index on video_id speeds up queries that filter viewed files
        // by video.
        db.execSQL("CREATE TABLE viewed_file (file_id INTEGER NOT NULL PRIMARY KEY, video_id INTEGER);");
        db.execSQL("CREATE INDEX video_id_index ON viewed_file (video_id);");
    }

    /**
     * With the version fixed at 1, SQLiteOpenHelper has no older schema to upgrade from.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public final ArrayList<Video> getFavoriteVideos()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // looping through all rows and adding to list
        ArrayList<Video> videos = new ArrayList<>();

        // Rows come back ordered by added ascending, so the oldest favorite comes first; an empty
        // table yields an empty list.
        Cursor cursor = db.query("favorite_video", null, null, null, null, null, "added");

        if ( cursor.moveToFirst() ) {
            // Column positions are resolved once before the loop rather than for every row.
            int col_video_id = cursor.getColumnIndex("video_id");
            int col_title_ru = cursor.getColumnIndex("title_ru");
            int col_title_en = cursor.getColumnIndex("title_en");
            int col_season = cursor.getColumnIndex("season");
            int col_description = cursor.getColumnIndex("description");
            int col_year = cursor.getColumnIndex("year");
            int col_countries = cursor.getColumnIndex("countries");
            int col_image_file = cursor.getColumnIndex("image_FILE");

            do {
                Video video = new Video();
                video.id = cursor.getInt(col_video_id);
                video.title_ru = cursor.getString(col_title_ru);
                video.title_en = cursor.getString(col_title_en);
                video.season = cursor.getString(col_season);
                video.description = cursor.getString(col_description);
                // year is stored as INTEGER but read as text, so 2010 becomes "2010".
                video.year = cursor.getString(col_year);
                video.countries = gson.fromJson(cursor.getString(col_countries), CountriesList.class);
                video.image_file = cursor.getString(col_image_file);

                videos.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return videos;
    }

    /**
     * True when at least one favorite_video row has this id; videoId must be non-null because its
     * toString value is the selection argument.
     */
    public final boolean isFavorite(Integer videoId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("favorite_video",
                null,
                "video_id = ?",
                new String[] {videoId.toString()},
                null,
                null,
                null
        );

        Boolean isFavorite = false;
        if (cursor != null) {
            isFavorite = cursor.getCount() > 0;
            cursor.close();
        }

        db.close();

        return isFavorite;
    }

    /**
     * Same presence check as isFavorite, made against viewed_file by file_id.
     */
    public final boolean isViewed(Integer fileId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("viewed_file",
                null,
                "file_id = ?",
                new String[] {fileId.toString()},
                null,
                null,
                null
        );

        Boolean isViewed = false;
        if (cursor != null) {
            isViewed = cursor.getCount() > 0;
            cursor.close();
        }

        db.close();

        return isViewed;
    }
}
