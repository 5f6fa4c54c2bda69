package app.coherence

import app.journey3.JourneyPhase

/** One keyword archetype of [ArchetypeCatalog]: its name, keyword set, the label it stands for and its journey phase. */
class AffirmationsDetailComponent(val name: String, val keywords: Set<String>, val label: String, val phase: JourneyPhase)
