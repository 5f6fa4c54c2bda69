package journey

import affirmation.ContentRepository
import affirmation.UserRepository
import app.affirmation.sync.AffirmationRepository
import app.pipeline.SessionLedger

/** Sequence source the journey assembler is built with (SwitchingProvider binding 171); nothing reads it. */
class SequenceSource(
    contentRepository: ContentRepository,
    userRepository: UserRepository,
    userAffirmationRepository: AffirmationRepository,
    sessionLedger: SessionLedger,
)
