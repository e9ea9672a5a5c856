package di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Dispatchers and long-lived scopes. The scopes use a SupervisorJob, so one failed child does not
 * cancel the others.
 */
@Module
@InstallIn(SingletonComponent::class)
class CoroutinesModule {
    @Provides
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Despite the name the component gives it, the repositories built with it (plan settings,
     * billing, alerts, usage state) take a scope: a supervisor scope on the IO dispatcher.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /** Application-wide scope on the main thread, for work tied to the app's lifetime. */
    @Provides
    fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Application-wide scope on the IO dispatcher, for background work such as billing. */
    @Provides
    fun provideBackgroundScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
