package app.ui.model;

/**
 * Empty marker interface implemented by ActionLabels, the SetMasterVolume value.
 */
public interface VolumeCommand {
}
