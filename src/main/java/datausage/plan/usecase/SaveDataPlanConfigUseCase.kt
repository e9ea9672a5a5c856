package datausage.plan.usecase

import app.plan.DataPlanConfig
import datausage.plan.PlanSettingsMapper
import datausage.plan.PlanSettingsRepository

/**
 * Stores [DataPlanConfig] as the plan settings.
 */
class SaveDataPlanConfigUseCase(
    private val repository: PlanSettingsRepository,
    private val mapper: PlanSettingsMapper,
) {
    suspend operator fun invoke(config: DataPlanConfig) {
        repository.updateSettings(mapper.toSettings(config))
    }
}
