/*
 * Pairs each campaign type with a string value and an integer priority.
 */
package app.deeplink4

enum class CampaignType(val value: String, val priority: Int) {
    PROMOTION("promo", 3),
    TRACKING("tracking", 4),
}
