/*
 * SQLite helper for database firemsg.db, version 1, with one table of favourite tracks keyed by
 * id. It also keeps a list in memory that only reload() fills. findFavorite searches that list,
 * not the table, so after insert or delete a caller must call reload() before findFavorite sees
 * the change. Write and read methods each open the database through the helper on every call.
 */
package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.test.firemsg.model.MusicDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite tracks, stored in table tbl_favorite, with an in-memory copy that reload() fills.
 */
public class MusicDatabase extends SQLiteOpenHelper {
    /**
     * The table name is joined directly into the SQL text of onCreate and onUpgrade.
     */
    private static final String TABLE = "tbl_favorite";
    private final List<MusicDB> favorites = new ArrayList<>();

    public MusicDatabase(Context context) {
        // Version 1: raising this number makes onUpgrade run on devices that already have the
        // database.
        super(context, "firemsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, speed REAL, "
                + "best INTEGER, stars INTEGER, fave TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and every favourite stored in it, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Re-reads every favourite, in id order, into the in-memory list.
     */
    public void reload() {
        favorites.clear();
        // Rows come back ordered by id, so the list is in ascending id order.
        Cursor c = getReadableDatabase().query(TABLE,
                new String[]{"id", "title", "speed", "best", "stars", "fave"},
                null, null, null, null, "id");
        while (c.moveToNext()) {
            // These column indexes follow the order of the projection above; changing one requires
            // changing the other.
            favorites.add(new MusicDB(c.getInt(0), c.getString(1), c.getFloat(2), c.getInt(3),
                    c.getInt(4), c.getString(5)));
        }
        c.close();
    }

    /**
     * The favourites with this id in the list of the last reload.
     */
    public List<MusicDB> findFavorite(int id) {
        List<MusicDB> found = new ArrayList<>();
        for (MusicDB m : favorites) {
            // Because id is the table's primary key, the result holds at most one entry.
            if (m.id == id) {
                found.add(m);
            }
        }
        return found;
    }

    public void insert(MusicDB m) {
        ContentValues values = new ContentValues();
        values.put("id", m.id);
        values.put("title", m.title);
        values.put("speed", m.speed);
        values.put("best", m.best);
        values.put("stars", m.stars);
        values.put("fave", m.fave);
        // A second insert with an existing id breaks the primary key. SQLiteDatabase.insert then
        // returns -1 rather than throwing, so the duplicate is silently not stored.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(MusicDB m) {
        // Rows are matched by id alone; the other fields of m are ignored.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(m.id)});
    }
}
