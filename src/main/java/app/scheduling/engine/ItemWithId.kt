package app.scheduling.engine

/**
 * An item identified by id (ReminderFlowMapper mode 3 maps a list of them to their ids).
 */
interface ItemWithId {
    val id: String
}
