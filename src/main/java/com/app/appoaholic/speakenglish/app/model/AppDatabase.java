package com.app.appoaholic.speakenglish.app.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;

/**
 * The app's one Room database, opened once per process. Queries may run on the main thread, as
 * every caller does.
 */
@Database(entities = {WordEntity.class, PaytmRecordEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract WordDAO wordDAO();

    public abstract PaytmRecordDAO paytmRecordDAO();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "speakenglish-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
