package journey

import affirmation.ContentRepository
import affirmation.UserRepository
import app.affirmation.sync.AffirmationRepository
import app.pipeline.SessionLedger

/** Theme sequence builder the journey assembler is built with. */
class ThemeSequenceBuilder(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: AffirmationRepository,
    val sessionLedger: SessionLedger,
)
