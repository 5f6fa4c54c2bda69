/*
 * Supplies one of four DAOs from the user database on each invoke, picked by the index fixed at
 * construction.
 */
package app.data.dao;

import com.velroren.sdk.android.data.db.UserDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class UserDatabaseProvider implements Function0 {
    public final UserDatabase_Impl database;
    public final int index;

    public UserDatabaseProvider(UserDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 have their own case; every other index, such as 3 or -1, returns
        // segmentExposureDao.
        switch (this.index) {
            case 0:
                return this.database.userDao();
            case 1:
                return this.database.ledgerDao();
            case 2:
                return this.database.userAffirmationDao();
            default:
                return this.database.segmentExposureDao();
        }
    }
}
