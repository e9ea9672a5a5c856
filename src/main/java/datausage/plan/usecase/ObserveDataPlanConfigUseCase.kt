package datausage.plan.usecase

import app.plan.DataPlanConfig
import datausage.plan.PlanSettingsMapper
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The stored data plan as a [DataPlanConfig]; emits once the settings are read and again on each
 * change.
 */
class ObserveDataPlanConfigUseCase(
    private val repository: PlanSettingsRepository,
    private val mapper: PlanSettingsMapper,
) {
    fun observe(): Flow<DataPlanConfig> =
        repository.settings
            .filterNotNull()
            .map { settings -> mapper.toConfig(settings) }
            .distinctUntilChanged()

    operator fun invoke(): Flow<DataPlanConfig> = observe()
}
