/*
 * Room access to the local table of still-valid Paytm purchases, which is refilled by truncating
 * it and inserting the rows the server reports. Inserts replace any row with the same primary key.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PaytmRecordDAO {
    @Query("select * from PaytmRecordEntity")
    public List<PaytmRecordEntity> getAll();


    /**
     * Returns null when no row has that inappID.
     */
    @Query("select * from PaytmRecordEntity where inappID=:inappID")
    public PaytmRecordEntity getPaytmRecordByInappID(String inappID);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAllPaytmRecords(List<PaytmRecordEntity> recordEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertPaytmRecord(PaytmRecordEntity... paytmRecordEntity);


    /**
     * Deletes every row before each refill.
     */
    @Query("Delete from PaytmRecordEntity")
    public void truncateTable();


    @Update
    public void updatePaytmRecord(PaytmRecordEntity paytmRecordEntity);
}
