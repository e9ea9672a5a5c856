/*
 * Tests by type check whether a PermissionState is Denied.
 */
package permissions

fun PermissionState.isDenied(): Boolean{
    return this is PermissionState.Denied
}
