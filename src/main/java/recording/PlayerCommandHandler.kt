package recording

import app.audio4.JourneyPlayer

/** Singleton binding that holds the journey player for player commands. */
class PlayerCommandHandler(val journeyPlayer: JourneyPlayer)
