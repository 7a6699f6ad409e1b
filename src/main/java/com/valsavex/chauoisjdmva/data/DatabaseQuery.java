/*
 * Reads and updates the bundled data.db SQLite file, which openDatabase copies out of the assets
 * on first use. Every read method follows one pattern: open a handle, run one raw query, walk the
 * cursor and copy chosen columns of each row into a new DataModel, then close. The tables do not
 * share a column set, so the same DataModel fields hold different things per table; movieType, for
 * example, holds the cat date but the waymodel type. The two update methods set the state column
 * that the cat and catimg reads filter on.
 */
package com.valsavex.chauoisjdmva.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries a prebuilt SQLite database copied from the data.db asset on first use. Each call opens
 * its own handle through openDatabase and closes it, and its cursor, before it returns.
 */
public class DatabaseQuery {
    /**
     * Every row of cat in table order, with no state filter; an empty table gives an empty list.
     */
    public static List<DataModel> getAllCats() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        //查询整个表，返回cursor
        Cursor cursor = sqLiteDatabase.rawQuery("select * from cat", null);
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 for a column the table lacks, which is what the
                // suppressed lint check warns about; each named column must exist in the table.
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") String date = cursor.getString(cursor.getColumnIndex("date"));
                @SuppressLint("Range") String content = cursor.getString(cursor.getColumnIndex("content"));
                @SuppressLint("Range") int state = cursor.getInt(cursor.getColumnIndex("state"));
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
                DataModel e = new DataModel();
                e.title = title;
                e.des = des;
                e.img = image;
                // The date column lands in movieType, which the waymodel reads use for the type
                // column.
                e.movieType = date;
                e.content = content;
                e.setState(state);
                e.id = id;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Same mapping as getAllCats, limited to rows whose state is 1, which updateCatState sets.
     */
    public static List<DataModel> getCheckedCats() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from cat where state = 1", new String[]{});
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") String date = cursor.getString(cursor.getColumnIndex("date"));
                @SuppressLint("Range") String content = cursor.getString(cursor.getColumnIndex("content"));
                @SuppressLint("Range") int state = cursor.getInt(cursor.getColumnIndex("state"));
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
                DataModel e = new DataModel();
                e.title = title;
                e.des = des;
                e.img = image;
                e.movieType = date;
                e.content = content;
                e.setState(state);
                e.id = id;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Rows of catimg with state 1; the image path is copied into both img and content, and
     * updateCatImageState moves rows in or out of this result.
     */
    public static List<DataModel> getCatImages() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from catimg where state = 1 ", new String[]{});
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") int state = cursor.getInt(cursor.getColumnIndex("state"));
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
                DataModel e = new DataModel();
                e.title = title;
                e.img = image;
                e.content = image;
                e.setState(state);
                e.id = id;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Matches key anywhere inside tags: key cat binds the pattern %cat%. The key is bound as a
     * parameter, so it is not parsed as SQL, but % and _ inside it still act as LIKE wildcards. At
     * most 60 rows come back; tags becomes title, smallpicture img and bigpicture content.
     */
    public static List<DataModel> searchStaticModels(String key) {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from staticmodel where tags like ? limit 60", new String[]{"%" + key + "%"});
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String bigpicture = cursor.getString(cursor.getColumnIndex("bigpicture"));
                @SuppressLint("Range") String smallpicture = cursor.getString(cursor.getColumnIndex("smallpicture"));
                @SuppressLint("Range") String tags = cursor.getString(cursor.getColumnIndex("tags"));
                DataModel e = new DataModel();
                e.title = tags;
                e.img = smallpicture;
                e.content = bigpicture;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Up to 150 rows in an order SQLite shuffles on each call, so repeated calls differ; image
     * fills both img and content.
     */
    public static List<DataModel> getRandomMemes() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM mememodel ORDER BY RANDOM() LIMIT 150", null);
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                DataModel e = new DataModel();
                e.title = title;
                e.img = image;
                e.content = image;
                e.des = des;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Every voicemodel row; path goes to content and size is kept as text in num.
     */
    public static List<DataModel> getVoices() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        //查询整个表，返回cursor
        Cursor cursor = sqLiteDatabase.rawQuery("select * from voicemodel ", null);
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String path = cursor.getString(cursor.getColumnIndex("path"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                @SuppressLint("Range") String size = cursor.getString(cursor.getColumnIndex("size"));
                DataModel e = new DataModel();
                e.title = title;
                e.content = path;
                e.des = des;
                e.num = size;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Up to 200 random rows; type goes to movieType and date to movieContentType, the same mapping
     * searchWays uses.
     */
    public static List<DataModel> getRandomWays() {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from waymodel ORDER BY RANDOM() limit 200 ", null);
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") String content = cursor.getString(cursor.getColumnIndex("content"));
                @SuppressLint("Range") String type = cursor.getString(cursor.getColumnIndex("type"));
                @SuppressLint("Range") String date = cursor.getString(cursor.getColumnIndex("date"));
                DataModel e = new DataModel();
                e.title = title;
                e.des = des;
                e.img = image;
                e.content = content;
                e.movieType = type;
                e.movieContentType = date;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Substring match on type with no row limit, so a broad key can return the whole table.
     */
    public static List<DataModel> searchWays(String key) {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from waymodel where type like ?", new String[]{"%" + key + "%"});
        List<DataModel> ret = new ArrayList<>();
        //移动光标
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndex("title"));
                @SuppressLint("Range") String des = cursor.getString(cursor.getColumnIndex("des"));
                @SuppressLint("Range") String image = cursor.getString(cursor.getColumnIndex("image"));
                @SuppressLint("Range") String content = cursor.getString(cursor.getColumnIndex("content"));
                @SuppressLint("Range") String type = cursor.getString(cursor.getColumnIndex("type"));
                @SuppressLint("Range") String date = cursor.getString(cursor.getColumnIndex("date"));
                DataModel e = new DataModel();
                e.title = title;
                e.des = des;
                e.img = image;
                e.content = content;
                e.movieType = type;
                e.movieContentType = date;
                ret.add(e);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return ret;
    }

    /**
     * Both values are bound as strings; an id with no row changes nothing and raises no error.
     * State 1 puts the image into getCatImages, and any other value drops it.
     */
    public static void updateCatImageState(long id, int newState) {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        sqLiteDatabase.execSQL("UPDATE catimg SET state=? WHERE id=?", new String[]{newState + "", id + ""});
        sqLiteDatabase.close();
    }

    /**
     * Same for the cat table, which decides membership in getCheckedCats.
     */
    public static void updateCatState(long id, int newState) {
        SQLiteDatabase sqLiteDatabase = openDatabase(App.getContext());
        sqLiteDatabase.execSQL("UPDATE cat SET state=? WHERE id=?", new String[]{newState + "", id + ""});
        sqLiteDatabase.close();
    }

    /**
     * Opens the app's databases/data.db. If the file is missing, it first copies the
     * data.db asset there. Returns null only if that copy throws IOException. One caller at a time,
     * so that no thread opens the file while another is still copying it.
     */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        // The parent of getDatabasePath is the app's databases folder; the full path is rebuilt
        // from it by hand.
        String DATABASE_PATH = context.getDatabasePath("data.db").getParent();
        String DATABASE_FILENAME = "data.db";
        String DATABASE_FILEPATH = DATABASE_PATH + "/" + DATABASE_FILENAME;
        File databaseFile = new File(DATABASE_FILEPATH);
        //判断是否存在
        if (databaseFile.exists()) {
            Log.i("test", "存在数据库");
            // The file exists here, so openOrCreateDatabase only opens it.
            return SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        } else {
            File pathStr = new File(DATABASE_PATH);
            Log.i("test", "pathStr=" + pathStr);
            // mkdir also returns false when the folder already exists, so its result is only
            // logged; a truly missing folder makes the FileOutputStream below throw.
            Log.i("test", "" + (pathStr.mkdir() ? "创建成功" : "创建失败"));
            InputStream is;
            try {
                is = context.getAssets().open(DATABASE_FILENAME);
                Log.i("test", is + "");
                // The copy goes to data.db.tmp and becomes data.db only once complete, so a copy
                // that fails partway leaves no data.db for later calls to open. An empty asset
                // still gives a file, which the recursive call below then finds and opens.
                File tmpFile = new File(DATABASE_FILEPATH + ".tmp");
                FileOutputStream fos = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read reports end of stream with -1.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
                // renameTo reports failure by returning false, so that is turned into an
                // IOException to reach the null return.
                if (!tmpFile.renameTo(databaseFile)) {
                    throw new IOException("cannot rename " + tmpFile + " to " + databaseFile);
                }
            } catch (IOException e) {
                // A leftover data.db.tmp does no harm, since the next attempt's FileOutputStream
                // truncates it.
                e.printStackTrace();
                return null;
            }
        }
        // After a successful copy the recursive call takes the exists branch, so recursion goes
        // one level deep; the lock is reentrant, so the nested synchronized call does not block.
        return openDatabase(context);
    }
}
