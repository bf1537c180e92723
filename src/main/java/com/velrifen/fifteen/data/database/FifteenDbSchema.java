/*
 * Holds the table and column names shared by FifteenBaseHelper's create statements and any code
 * that queries them, one nested class per table, with a Cols class for its columns.
 */
package com.velrifen.fifteen.data.database;

public class FifteenDbSchema {
    public static final class GameFieldTable {
        public static final String NAME = "game_field";

        public static final class Cols {
            public static final String NAME = "name";
        }
    }

    public static final class SizeFieldTable {
        public static final String NAME = "size_field";

        public static final class Cols {
            public static final String SIZE = "size";
        }
    }


    /**
     * NAME differs from the class name.
     */
    public static final class GameFieldHasSize {
        public static final String NAME = "source_field_has_size";

        public static final class Cols {
            /**
             * FifteenBaseHelper's create statement writes its key column as "_id" directly rather
             * than through this constant.
             */
            public static final String UUID = "id";
            public static final String RESULT = "result";
            /**
             * This column and the next hold foreign keys into game_field.name and size_field.size.
             */
            public static final String GAME_FIELD = "game_field_idField";
            public static final String SIZE_FIELD = "size_field_idSize";
        }
    }
}
