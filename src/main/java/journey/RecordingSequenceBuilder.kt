package journey

import affirmation.ContentRepository
import affirmation.UserRepository
import app.affirmation.sync.AffirmationRepository
import app.pipeline.SessionLedger

/** Recording sequence builder the journey assembler is built with. */
class RecordingSequenceBuilder(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: AffirmationRepository,
    val sessionLedger: SessionLedger,
)
