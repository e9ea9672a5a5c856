package app.billing.config

import app.interception.Analytics
import app.interception.PipelineBuilder

/**
 * Applies [block] to a new [PipelineBuilder] and returns the built result.
 */
inline fun buildConfig(block: (PipelineBuilder) -> Unit): Analytics {
    val builder = PipelineBuilder()
    // The block must run before build, which reads the configured builder.
    block(builder)
    return builder.build()
}
