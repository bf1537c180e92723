/*
 * Keeps best results in SQLite across three tables: image names, field sizes, and a result table
 * keyed by an image and a size. The constructor opens one writable database that every method
 * reuses. Inserts and updates turn their arguments into ContentValues through private builders.
 * Lookups run a query with bound arguments and read a single value through getValueFromCursor,
 * which also closes the cursor.
 */
package com.velrifen.fifteen.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrifen.fifteen.data.database.FifteenBaseHelper;
import com.velrifen.fifteen.data.database.FifteenDbSchema.GameFieldHasSize;
import com.velrifen.fifteen.data.database.FifteenDbSchema.GameFieldTable;
import com.velrifen.fifteen.data.database.FifteenDbSchema.SizeFieldTable;

public  class BestPointRepositoryImpl implements BestPointRepository {


    private Context context;
    private SQLiteDatabase database;

    /**
     * Type tags telling getValueFromCursor whether to read a string or an int; only their
     * difference matters.
     */
    private static final String STRING = "string";
    private static final String INTEGER = "int";



    /**
     * The database is opened once here and never closed by this class.
     */
    public BestPointRepositoryImpl(Context context) {
        this.context = context;

        FifteenBaseHelper fifteenBaseHelper = new FifteenBaseHelper(context);
        database = fifteenBaseHelper.getWritableDatabase();

    }

    /**
     * Insert methods return the new row id, or -1 when SQLite reports an error such as a
     * constraint violation.
     */
    public long insertGameField(String Image){
        ContentValues contentValuesNameField = getContentValuesNameField(Image);
        return database.insert(GameFieldTable.NAME, null, contentValuesNameField);
    }

    public long insertSizeField(String Size){
        ContentValues contentValuesSizeField = getContentValuesSizeField(Size);
        return database.insert(SizeFieldTable.NAME, null, contentValuesSizeField);
    }

    public long insertResult(String Image, String Size, int result){
        ContentValues contentResult = getContentResult(Image, Size, result);
        return database.insert(GameFieldHasSize.NAME, null, contentResult);
    }

    /**
     * Returns the number of rows changed; 0 means no row matched this image and size.
     */
    public int updateResult(String Image, String Size, int result){
        ContentValues contentResult = getContentResult(Image, Size, result);
        return database.update(GameFieldHasSize.NAME, contentResult,
                GameFieldHasSize.Cols.GAME_FIELD + "= ? and " + GameFieldHasSize.Cols.SIZE_FIELD + "=?",
                new String[] {Image, Size});
    }

    private ContentValues getContentValuesNameField(String Image) {
        ContentValues values = new ContentValues();
        values.put(GameFieldTable.Cols.NAME, Image);
        return values;
    }

    private ContentValues getContentValuesSizeField(String Size) {
        ContentValues values = new ContentValues();
        values.put(SizeFieldTable.Cols.SIZE, Size);
        return values;
    }

    /**
     * Also used by updateResult, so an update rewrites the two key columns with the same values
     * they were matched on.
     */
    private ContentValues getContentResult(String Image, String Size, int result) {
        ContentValues values = new ContentValues();
        values.put(GameFieldHasSize.Cols.GAME_FIELD, Image);
        values.put(GameFieldHasSize.Cols.SIZE_FIELD, Size);
        values.put(GameFieldHasSize.Cols.RESULT, result);
        return values;
    }



    @Override
    public String requestGameField(String Image) {
        Cursor cursorGameField = database.query(
                GameFieldTable.NAME,
                new String[]{GameFieldTable.Cols.NAME},
                GameFieldTable.Cols.NAME + " = ?",
                new String[] { Image },
                null,
                null,
                null
        );
       // Returns the stored name when the image is present and null otherwise, so it doubles as an
       // existence check.
       return (String) getValueFromCursor(cursorGameField, GameFieldTable.Cols.NAME, STRING);
    }

    @Override
    public String requestSizeField(String Size) {

        Cursor cursorSizeField = database.query(
                SizeFieldTable.NAME,
                new String[]{SizeFieldTable.Cols.SIZE},
                SizeFieldTable.Cols.SIZE + " = ?",
                new String[] { Size },
                null,
                null,
                null
        );
        return (String) getValueFromCursor(cursorSizeField, SizeFieldTable.Cols.SIZE, STRING);
    }

    @Override
    public int requestResult(String Image, String Size) {
        Cursor cursorResult = database.query(
                GameFieldHasSize.NAME,
                new String[]{GameFieldHasSize.Cols.RESULT},
                GameFieldHasSize.Cols.GAME_FIELD + " = ? and "
                        + GameFieldHasSize.Cols.SIZE_FIELD +" = ?",
                new String[] { Image, Size },
                null,
                null,
                null
        );

        // A missing row yields null from getValueFromCursor, which is turned into -1 here, so an
        // image and size pair with no stored result returns -1.
        Integer valueFromCursor = (Integer) getValueFromCursor(cursorResult, GameFieldHasSize.Cols.RESULT, INTEGER);
        return valueFromCursor != null ? valueFromCursor : -1;
    }

    /**
     * Reads the given column from the first row only, so extra matches are ignored. The cursor is
     * closed on every path, and an empty result or an unknown type tag returns null.
     */
    private Object getValueFromCursor(Cursor cursor, String columnName, String type) {
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            int index = cursor.getColumnIndex(columnName);
            switch (type){
                case STRING :
                    String value = cursor.getString(index);
                    cursor.close();
                    return  value;
                case INTEGER :
                    Integer valueI = cursor.getInt(index);
                    cursor.close();
                    return valueI;
            }
        }
        cursor.close();
        return null;
    }

    @Override
    public void deleteGameField(String Image) {
        // Deletes only from GameFieldTable; rows in GameFieldHasSize for the same image are left
        // as they are.
        database.delete(GameFieldTable.NAME,
                GameFieldTable.Cols.NAME + "= ? ",
                new String[] {Image});
    }

}
