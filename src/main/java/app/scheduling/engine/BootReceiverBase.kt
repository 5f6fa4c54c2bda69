/*
 * Fills a BootReceiver's scheduleEngine and challengeDao from the Hilt-generated component the
 * first time inject runs. It casts that component to the application component and reads its
 * engine and database providers. A flag checked before and inside a lock makes repeat calls do
 * nothing.
 */
package app.scheduling.engine

import android.content.BroadcastReceiver
import android.content.Context
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.data.db.AppDatabase
import com.dalsatro.app.retention.challenge.ChallengeDao
import com.dalsatro.app.scheduling.BootReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.internal.UnsafeCasts

/**
 * Base receiver that injects [BootReceiver]'s dependencies from the Hilt component once.
 */
abstract class BootReceiverBase : BroadcastReceiver() {
    /**
     * Volatile so the unlocked first check sees a true written by another thread.
     */
    @Volatile
    private var injected = false
    private val injectedLock = Any()
    
    open fun inject(context: Context) {
        if (!injected) {
            synchronized(injectedLock) {
                if (!injected) {
                    val injector = BroadcastReceiverComponentManager.generatedComponent(context) as BootReceiver_GeneratedInjector
                    val receiver = UnsafeCasts.unsafeCast<BootReceiver>(this)
                    val component = injector as ApplicationComponentImpl
                    receiver.scheduleEngine = component.scheduleEngineProvider.get() as ScheduleEngine
                    val database = component.appDatabaseProvider.get() as AppDatabase
                    val dao: ChallengeDao = database.challengeDao()
                    checkNotNull(dao)
                    receiver.challengeDao = dao
                    // Set only after both fields are assigned, so a failed cast or a null DAO
                    // leaves it false and the next call retries.
                    injected = true
                }
            }
        }
    }
}
