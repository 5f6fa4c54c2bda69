/*
 * Builds the app's Room database and defines the migration objects it registers. buildDatabase
 * gets a builder from AffirmationUtilsKt.buildRoomDatabase for the database name focus_app_db,
 * adds the seven AppMigration constants, enables destructive fallback and attaches a
 * ForeignKeyCallback. All of these builder calls must come before build, which returns the
 * database cast to AppDatabase.
 */
package app.audioservice;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.dalsatro.app.data.db.AppDatabase;

import app.data.dao.AppMigration;
import app.support.AffirmationUtilsKt;

public abstract class AppDatabaseProvider {
    /**
     * The first two arguments of each constant match its name, and together they run from 4 to 5
     * up to 10 to 11 with no gaps.
     */
    public static final AppMigration MIGRATION_4_5 = new AppMigration(4, 5, 5);

    public static final AppMigration MIGRATION_5_6 = new AppMigration(5, 6, 6);

    public static final AppMigration MIGRATION_6_7 = new AppMigration(6, 7, 7);

    public static final AppMigration MIGRATION_7_8 = new AppMigration(7, 8, 8);

    public static final AppMigration MIGRATION_8_9 = new AppMigration(8, 9, 9);

    public static final AppMigration MIGRATION_9_10 = new AppMigration(9, 10, 10);

    public static final AppMigration MIGRATION_10_11 = new AppMigration(10, 11, 4);

    /**
     * Builds the Room database with all migrations registered.
     */
    public static final AppDatabase buildDatabase(Context context) {
        RoomDatabase.Builder builder = AffirmationUtilsKt.buildRoomDatabase(context, AppDatabase.class, "focus_app_db");
        builder.addMigrations(MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11);
        // With this set, Room drops and recreates the database, losing its data, when no
        // registered migration path reaches the version being opened.
        builder.fallbackToDestructiveMigration();
        ForeignKeyCallback fkCallback = new ForeignKeyCallback();
        builder.addCallback(fkCallback);
        return (AppDatabase) builder.build();
    }
}
