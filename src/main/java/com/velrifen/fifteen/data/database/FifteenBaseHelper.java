/*
 * Creates and opens a local SQLite database of three tables: one keyed by game field name, one
 * keyed by size text, and a link table whose rows record an integer result for one pairing of the
 * two. SQLiteOpenHelper calls onConfigure on each open before onCreate, so foreign-key enforcement
 * is on before the tables exist. All table and column names come from FifteenDbSchema.
 */
package com.velrifen.fifteen.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FifteenBaseHelper extends SQLiteOpenHelper {

    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "fifteenBase.db";

    public FifteenBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.disableWriteAheadLogging();
        // SQLite enforces foreign keys per connection and has them off by default, so without this
        // the cascade clauses below would have no effect.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + FifteenDbSchema.GameFieldTable.NAME + " (" +
                FifteenDbSchema.GameFieldTable.Cols.NAME + " text primary key " +
                ")");
        db.execSQL("create table " + FifteenDbSchema.SizeFieldTable.NAME + " (" +
                FifteenDbSchema.SizeFieldTable.Cols.SIZE + " text primary key" +
                ")");
        // Each row links one game field name to one size with a result; renaming or deleting a
        // referenced name or size updates or deletes its rows.
        db.execSQL("create table " + FifteenDbSchema.GameFieldHasSize.NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FifteenDbSchema.GameFieldHasSize.Cols.RESULT + " integer not null, " +
                FifteenDbSchema.GameFieldHasSize.Cols.GAME_FIELD + " text not null, " +
                FifteenDbSchema.GameFieldHasSize.Cols.SIZE_FIELD + " text not null, " +

                " FOREIGN KEY (" + FifteenDbSchema.GameFieldHasSize.Cols.GAME_FIELD + ") REFERENCES " +
                FifteenDbSchema.GameFieldTable.NAME + "(" + FifteenDbSchema.GameFieldTable.Cols.NAME + ") " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ", "+
                "foreign key (" + FifteenDbSchema.GameFieldHasSize.Cols.SIZE_FIELD +
                ") references " + FifteenDbSchema.SizeFieldTable.NAME + "(" + FifteenDbSchema.SizeFieldTable.Cols.SIZE + ") " +
                "ON UPDATE CASCADE " +
                " ON DELETE CASCADE " +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
