package journey

import affirmation.ContentRepository

/** Affirmation pool builder the journey assembler is built with. */
class AffirmationPoolBuilder(val contentRepository: ContentRepository)
