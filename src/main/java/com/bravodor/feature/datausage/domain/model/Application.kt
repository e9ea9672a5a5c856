/*
 * Holds an app's display name, package name and numeric uid; mock is one fixed example instance.
 */
package com.bravodor.feature.datausage.domain.model

data class Application(val name: String, val packageName: String, val uid: Int) {
    companion object {
        val mock = Application(
            name = "Mock Application",
            packageName = "com.bravodor.feature.datausage",
            uid = 1001,
        )
    }
}
