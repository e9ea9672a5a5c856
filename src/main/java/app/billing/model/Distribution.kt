package app.billing.model

/** How a feature is obtained: free for everyone, with a subscription, or with a one-time purchase. */
enum class Distribution {
    Free,
    Subscription,
    Purchase,
}
