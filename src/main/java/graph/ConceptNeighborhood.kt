package graph

import affirmation.ContentRepository

/** Concept neighbourhood the journey assembler is built with: the catalogue and its concept graph. */
class ConceptNeighborhood(val contentRepository: ContentRepository, val conceptGraph: Any?)
