/*
 * Serializable type-safe route key for the usage-access dialog, with no arguments.
 */
package onboarding.usageaccess

import kotlinx.serialization.Serializable

@Serializable
data object UsageAccessDestination
