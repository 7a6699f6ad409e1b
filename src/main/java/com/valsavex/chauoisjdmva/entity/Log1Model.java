/*
 * Stores each note as a row of image path, text and epoch-millisecond time in a private SQLite
 * database. Every save or read opens the database, makes sure the table exists, and closes it when
 * done.
 */
package com.valsavex.chauoisjdmva.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsavex.chauoisjdmva.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A note: the picture its text was extracted from, the text and when it was saved. Notes are kept
 * in the app's database, in the table note.
 */
public class Log1Model {
    private final String img;
    private final String content;
    private final Date date;

    public Log1Model(String img, String content, Date date) {
        this.img = img;
        this.content = content;
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Creating the table if it is missing lets save and findAll work on a fresh install; callers
     * close the returned handle.
     */
    private static SQLiteDatabase database() {
        SQLiteDatabase db = App.getContext().openOrCreateDatabase("note.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS note (img TEXT, content TEXT, date INTEGER)");
        return db;
    }

    public void save() {
        // try-with-resources closes the database once the insert finishes.
        try (SQLiteDatabase db = database()) {
            // Values go in as bound arguments, and the date is stored as its getTime()
            // milliseconds.
            db.execSQL("INSERT INTO note (img, content, date) VALUES (?, ?, ?)", new Object[]{img, content, date.getTime()});
        }
    }

    /** Every note, newest first. */
    public static List<Log1Model> findAll() {
        List<Log1Model> notes = new ArrayList<>();
        // Both the cursor and the database are closed when the loop ends or throws.
        try (SQLiteDatabase db = database();
             Cursor cursor = db.rawQuery("SELECT img, content, date FROM note ORDER BY date DESC", null)) {
            while (cursor.moveToNext()) {
                // Columns are read by index in the SELECT order: img, content, date.
                notes.add(new Log1Model(cursor.getString(0), cursor.getString(1), new Date(cursor.getLong(2))));
            }
        }
        return notes;
    }
}
