package app.crashlytics

import H6.g_2
import L6.j_2
import L6.p_2
import z7.e_2
import z7.f_2

/**
 * Listener that updates Crashlytics user metadata with rollout assignments.
 */
class RolloutsStateListener(
    private val userMetadata: p_2
) : f_2 {
    /**
     * Every assignment in the state is converted, in order, and passed to userMetadata in one
     * call.
     */
    override fun a(rolloutsState: e_2) {
        // Map the rollout assignments to Crashlytics rollout assignments
        val assignments = rolloutsState.b().map { assignment ->
            j_2.b(
                assignment.d(),
                assignment.b(),
                assignment.c(),
                assignment.f(),
                assignment.e()
            )
        }

        // Update Crashlytics user metadata with rollout assignments
        userMetadata.r(assignments)

        // Log the update
        g_2.f().b("Updated Crashlytics Rollout State")
    }
}
