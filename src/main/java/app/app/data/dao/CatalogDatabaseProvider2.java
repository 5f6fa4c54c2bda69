package app.data.dao;

import com.velroren.sdk.android.data.db.CatalogDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class CatalogDatabaseProvider2 implements Function0 {
    public final CatalogDatabase_Impl database;
    public final int index;

    public CatalogDatabaseProvider2(CatalogDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    /**
     * Index selects one of eight DAOs in the fixed order below. Any value outside 0 to 6,
     * including negatives, falls to the pending collection DAO. Callers must keep the same
     * numbering.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return CatalogDatabase_Impl.createUxCategoryDao(this.database);
            case 1:
                return CatalogDatabase_Impl.createAffirmationDao(this.database);
            case 2:
                return CatalogDatabase_Impl.createSegmentDao(this.database);
            case 3:
                return CatalogDatabase_Impl.createBundleInstallDao(this.database);
            case 4:
                return CatalogDatabase_Impl.createMusicInstallDao(this.database);
            case 5:
                return CatalogDatabase_Impl.createFragmentPmLinkDao(this.database);
            case 6:
                return CatalogDatabase_Impl.createFragmentSfLinkDao(this.database);
            default:
                return CatalogDatabase_Impl.createPendingCollectionDao(this.database);
        }
    }
}
