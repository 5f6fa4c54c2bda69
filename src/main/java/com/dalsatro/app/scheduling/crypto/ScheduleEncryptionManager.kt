package com.dalsatro.app.scheduling.crypto

/**
 * Handed to ScheduleEngine by the DI graph (SwitchingProvider id 10, built after the crypto
 * manager); nothing in the engine calls it yet, so it holds no members.
 */
class ScheduleEncryptionManager
