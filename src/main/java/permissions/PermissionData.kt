/*
 * Pairs a permission name with its stored rationale flag.
 */
package permissions

data class PermissionData(
    val permission: String,
    val rationale: Boolean
)
