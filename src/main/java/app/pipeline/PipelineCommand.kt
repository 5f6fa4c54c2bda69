package app.pipeline

/** An effect StarvationRecoveryController hands back to the player: [Sleep], [EmitPipelineStress] or [WriteGracefulAudio]. */
abstract class PipelineCommand
