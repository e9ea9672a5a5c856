/*
 * Builds alert settings whose plan limit is enabled, other fields unset.
 */
package alerts2

abstract class SettingsProtoFactory {
        companion object {
                fun buildProto() = AlertSettings.newBuilder()
                        .setPlanLimit(PlanLimit.newBuilder().setEnabled(true).build()).build()
        }
}
