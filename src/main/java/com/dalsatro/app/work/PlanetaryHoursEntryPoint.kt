/*
 * Hilt entry point that lets code with no constructor injection get PlanetaryRepository from the
 * SingletonComponent.
 */
package com.dalsatro.app.work

import app.astronomy.PlanetaryRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlanetaryHoursEntryPoint {
    fun planetaryHoursRepository(): PlanetaryRepository

    companion object
}
