package content

/** Singleton binding that holds the [DeviceRecorder]. */
class DeviceRecorderHolder(val recorder: DeviceRecorder)
