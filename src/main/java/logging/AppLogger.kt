package logging

// The activity's logger is the app's EmergencyLogger (the Hilt base hands it one from the logger provider).
typealias AppLogger = app.emergency.EmergencyLogger
