/*
 * Chooses between two WorkManager constraint sets. Both need a network, carry no content URI
 * triggers and use -1 for both trigger delays.
 */
package app.sync;

import androidx.work.Constraints;

import androidx.work.NetworkType;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;

/**
 * Builds the WorkManager constraints used for content sync.
 */
public final class SyncConstraints {
    public static Constraints createConstraints(boolean requireNetwork) {
        return requireNetwork ? createNetworkConstraints() : createChargingConstraints();
    }

    private static Constraints createNetworkConstraints() {
        return new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>()));
    }

    /**
     * The network must be unmetered, and the fourth flag is the only boolean set; in
     * androidx.work's parameter order, that flag is battery not low.
     */
    private static Constraints createChargingConstraints() {
        return new Constraints(NetworkType.UNMETERED, false, false, true, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>()));
    }
}
