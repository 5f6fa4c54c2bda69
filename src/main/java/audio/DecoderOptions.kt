package audio

/** Options a [pipeline.RenderPool] hands to its segment decoding; [flags] 0 is the plain decode. */
class DecoderOptions(val flags: Int)
