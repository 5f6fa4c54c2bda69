/*
 * Wraps one AppConfigStore so it can be passed around as a single holder.
 */
package app.config

class AppConfigHolder(val appConfig: AppConfigStore)
