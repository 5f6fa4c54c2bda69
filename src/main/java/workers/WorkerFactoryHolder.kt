package workers

/** Binding 163; nothing calls a member of it (the workers are built by HiltWorkerFactory). */
class WorkerFactoryHolder
