package app.crashlytics

import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

/**
 * Listener that updates Crashlytics user metadata with rollout assignments.
 */
class RolloutsStateListener(
    private val userMetadata: UserMetadata
) : RolloutsStateSubscriber {
    /**
     * Every assignment in the state is converted, in order, and passed to userMetadata in one
     * call.
     */
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Map the rollout assignments to Crashlytics rollout assignments
        val assignments = rolloutsState.rolloutAssignments.map { assignment ->
            RolloutAssignment.create(
                assignment.rolloutId,
                assignment.parameterKey,
                assignment.parameterValue,
                assignment.variantId,
                assignment.templateVersion
            )
        }

        // Update Crashlytics user metadata with rollout assignments
        userMetadata.updateRolloutsState(assignments)

        // Log the update
        Logger.getLogger().d("Updated Crashlytics Rollout State")
    }
}
