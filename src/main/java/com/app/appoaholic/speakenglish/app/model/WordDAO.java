/*
 * Room DAO for rows of the WordEntity table; Room generates the implementation from these
 * annotated queries. Reads return all rows, rows of one type, the row for one date, favourites and
 * shown history. Writes cover insert with replace on conflict, bulk insert with ignore on
 * conflict, update by primary key and deleting every row.
 */
package com.app.appoaholic.speakenglish.app.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WordDAO {

    @Query("select * from WordEntity")
    List<WordEntity> getAll();

    @Query("select * from WordEntity where type=:dataType")
    List<WordEntity> getAllByType(String dataType);

    /**
     * Matches fetchedDate exactly against the given string, so the ordering and limit only pick
     * one of several equal rows; Room returns null when none match.
     */
    @Query("select * from WordEntity where fetchedDate = :date  order by fetchedDate DESC limit 1")
    WordEntity getTodaysData(String date);

    @Query("select * from WordEntity where isFavourite = :status order by fetchedDate DESC")
    List<WordEntity> getAllFavourites(boolean status);

    /**
     * The caller's status decides the filter; passing false yields a non-favourite. With no ORDER
     * BY, which matching row comes back is up to SQLite.
     */
    @Query("select * from WordEntity where isFavourite = :status limit 1")
    WordEntity getTopNonFavourite(boolean status);

    @Query("select * from WordEntity where shown = :status  order by fetchedDate DESC")
    List<WordEntity> getAllHistory(boolean status);

    /**
     * Removes every row but keeps the table.
     */
    @Query("Delete from WordEntity")
    void truncateTable();

    /**
     * REPLACE overwrites a row with the same primary key, so every stored field takes the new
     * object's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWord(WordEntity... word);

    /**
     * IGNORE keeps a row already stored under the same key, so seeding again leaves the user's
     * favourites, history and dates as they are.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllWord(List<WordEntity> words);

    /**
     * Matches by primary key; a word not yet in the table is neither changed nor inserted.
     */
    @Update
    void updateWord(WordEntity word);
}
