/*
 * Hilt entry point on the singleton component that exposes RoutingConfiguration to callers
 * resolving it through EntryPoints instead of injection.
 */
package com.dalsatro.app.ui

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import routing.RoutingConfiguration

@EntryPoint
@InstallIn(SingletonComponent::class)
interface `ActivityNavigationHelper$RoutingConfigEntryPoint` {
    fun routingConfiguration(): RoutingConfiguration
}
