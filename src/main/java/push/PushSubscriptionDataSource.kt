package push

/**
 * The stored topic subscriptions (topic id to subscribed flag) that the dia-info resubscription
 * starts from.
 */
interface PushSubscriptionDataSource {
    fun load(): Map<String, Boolean>?
}
