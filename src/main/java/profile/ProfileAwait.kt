package profile

import affirmation.UserRepository
import app.journey3.UserProfile

/** The profile of the app's one local user ("local", as every other reader loads it), or null before onboarding saved one. */
suspend fun UserRepository.awaitProfile(): UserProfile? = loadProfile("local")
