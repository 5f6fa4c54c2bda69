package content

/** Singleton binding of the DI graph (DeviceRecorder). */
class DeviceRecorder
