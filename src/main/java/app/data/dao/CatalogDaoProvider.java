/*
 * Returns one of the catalog database's DAOs on each invoke call, chosen by an index fixed at
 * construction, so one class serves as eight separate suppliers.
 */
package app.data.dao;

import com.velroren.sdk.android.data.db.CatalogDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class CatalogDaoProvider implements Function0 {
    public final CatalogDatabase_Impl database;
    public final int index;

    public CatalogDaoProvider(CatalogDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 6 map one to one; any other value, negative ones included (7 or -1, say),
        // falls through to pendingCollectionDao.
        switch (this.index) {
            case 0:
                return this.database.uxCategoryDao();
            case 1:
                return this.database.affirmationDao();
            case 2:
                return this.database.segmentDao();
            case 3:
                return this.database.bundleInstallDao();
            case 4:
                return this.database.musicInstallDao();
            case 5:
                return this.database.fragmentPmLinkDao();
            case 6:
                return this.database.fragmentSfLinkDao();
            default:
                return this.database.pendingCollectionDao();
        }
    }
}
