package engines

/** Layer mix engine binding that the share preview renderer is built with. */
class LayerMixEngine
