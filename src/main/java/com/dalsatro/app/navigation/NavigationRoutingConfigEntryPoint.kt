package com.dalsatro.app.navigation

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import routing.RoutingConfiguration

/**
 * Hilt EntryPoint to the route -> activity map, for navigateToRoute. Missing from the first
 * commit; written from its caller (app.util4.AppHelpers) and AppComponent, which lists it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavigationRoutingConfigEntryPoint {
    fun routingConfiguration(): RoutingConfiguration
}
