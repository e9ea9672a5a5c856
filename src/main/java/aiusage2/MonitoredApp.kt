package aiusage2

/**
 * The AI assistant apps whose global usage breakdown the server reports; [providerId] names the
 * app in `v1/global-chat-statistics/{providerId}`.
 */
enum class MonitoredApp(val packageName: String, val providerId: String) {
    ChatGpt(packageName = "com.openai.chatgpt", providerId = "chatgpt"),
}
