/*
 * Builds the parameters for a permission result: its type, whether it was granted, and the
 * activation source.
 */
package app.attribution

import event.parameters.EventParameter
import event.parameters.buildEventParameters
import java.util.Locale

fun permissionEvents(
    permissionType: String,
    granted: Boolean,
    activationSource: String,
): List<EventParameter> =
    buildEventParameters {
        putString("Permissions Type", permissionType)
        // Capitalising the first character turns true and false into "True" and "False".
        putString(
            "Is Granted",
            granted.toString().replaceFirstChar { it.uppercase(Locale.ROOT) },
        )

        putString("Activation Source", activationSource)
    }
