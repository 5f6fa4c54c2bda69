/*
 * A Hilt entry point that gives code outside constructor or field injection the singleton-scoped
 * RoutingConfiguration.
 */
package com.dalsatro.app

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import routing.RoutingConfiguration

/**
 * Hilt EntryPoint to access RoutingConfiguration.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RoutingConfigEntryPoint {
    fun routingConfiguration(): RoutingConfiguration
}
