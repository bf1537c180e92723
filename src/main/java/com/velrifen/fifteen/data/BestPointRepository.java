/*
 * Storage of best results keyed by an image name and a field size, plus inserts, lookups and
 * deletion of the names and sizes themselves.
 */
package com.velrifen.fifteen.data;

public interface BestPointRepository {


    long insertGameField(String Image);
    long insertSizeField(String Size);
    long insertResult(String Image, String Size, int result);

    int updateResult(String Image, String Size, int result);

    String requestGameField(String Image);
    String requestSizeField(String Size);
    int requestResult(String Image, String Size);

    void deleteGameField(String Image);


}
