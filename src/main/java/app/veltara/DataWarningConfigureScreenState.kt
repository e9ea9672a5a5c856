/*
 * Bundles the warning settings and the optional data plan for one screen render.
 */
package app.veltara

import app.datausage.VeltaRaInfo
import app.plan.DataPlanConfig

internal data class DataWarningConfigureScreenState(
    internal val warningsInfo: VeltaRaInfo,
    internal val dataPlanConfig: DataPlanConfig?,
)
