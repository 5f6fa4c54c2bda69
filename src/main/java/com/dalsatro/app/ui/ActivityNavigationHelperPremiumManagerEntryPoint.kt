/*
 * Hilt entry point on the singleton component that hands out PremiumManager to code that cannot
 * use constructor injection.
 */
package com.dalsatro.app.ui

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.premium.PremiumManager

@EntryPoint
@InstallIn(SingletonComponent::class)
interface `ActivityNavigationHelper$PremiumManagerEntryPoint` {
    fun premiumManager(): PremiumManager
}
