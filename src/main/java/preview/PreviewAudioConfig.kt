package preview

/** Audio settings shared by the share-preview renderers (SwitchingProvider id 250); no member is read. */
class PreviewAudioConfig
