/*
 * A Hilt entry point that gives non-injected code the singleton-scoped RunwayListener, for example
 * through EntryPointAccessors.
 */
package com.dalsatro.app

import app.billing.RunwayListener
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint to access RunwayListener
 */
@InstallIn(SingletonComponent::class)
@EntryPoint
interface PaymentSheetEntryPoint {
    fun paymentSheetLauncher(): RunwayListener
}
