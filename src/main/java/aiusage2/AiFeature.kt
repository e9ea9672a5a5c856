package aiusage2

/**
 * The kinds of AI assistant use the server reports traffic for.
 */
enum class AiFeature {
    TextPrompts,
    ImageGeneration,
    VoicePrompts,
}
