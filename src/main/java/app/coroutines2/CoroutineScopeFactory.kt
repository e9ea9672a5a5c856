/*
 * Supplies the main dispatcher and builds scopes on a SupervisorJob, so one child's failure does
 * not cancel its siblings.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineScopeFactory {

    fun getDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcher)
}
