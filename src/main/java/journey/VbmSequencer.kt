package journey

/** The "VbmSequencer" engine the journey assembler is built with (EngineCatalog names it). */
class VbmSequencer
