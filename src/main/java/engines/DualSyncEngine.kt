package engines

/** The "DualSyncEngine" engine the journey assembler is built with (EngineCatalog names it). */
class DualSyncEngine
