package viewregistry

import android.view.View
import app.player2.BasePlayerView
import app.url.ConfigSupplier
import app.url.ViewUtils.findRootParent
import app.url.ViewUtils.hasParent
import app.ad.size.AdInfo
import java.util.ArrayList
import java.util.Collections

/**
 * A central registry for managing [BasePlayerView] instances associated with [AdInfo] objects.
 *
 * This object maintains mappings between [AdInfo] keys and their corresponding [BasePlayerView] instances,
 * allowing registration, retrieval, and visibility filtering of player views for ad playback.
 */
internal object ViewRegistry {
    /**
     * Keyed by keyOf, so each type:adKey:slotId maps to one view.
     */
    val registeredViews: MutableMap<String?, BasePlayerView> =
        Collections.synchronizedMap(mutableMapOf())
    /** registeredViews under the name the player manager and player screen read. */
    val mViews get() = registeredViews
    /**
     * findBestMatch skips views held in this map.
     */
    private val hiddenViews: MutableMap<String?, BasePlayerView> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Generates a unique key for an [AdInfo] object based on its type, adKey, and slotId.
     * @param ad The [AdInfo] instance.
     * @return A string key uniquely identifying the ad, or null if the ad is null.
     */
    fun keyOf(ad: AdInfo?): String? {
        // For example, type 1, adKey "abc" and slotId 3 give "1:abc:3". Null fields appear as
        // "null" in the key.
        return ad?.run { "${type}:${adKey}:${slotId}" }
    }

    /**
     * Retrieves all currently visible [BasePlayerView] instances that are registered and attached to a parent view.
     * @return A collection of visible [BasePlayerView] instances.
     */
    @Synchronized
    fun getVisible(): ArrayList<BasePlayerView> {
        // A new list is returned, so callers can change it without touching the registry.
        val tempList = ArrayList<BasePlayerView>()
        registeredViews.values.forEach {
            it?.let {
                // Add view to temporary list if it is attached to a parent
                if (hasParent(it)) tempList.add(it)
            }
        }
        return tempList
    }

    /**
     * Finds the best matching [BasePlayerView] based on proximity to a given position index.
     *
     * @param views The collection of visible [BasePlayerView] instances.
     * @param position The reference position index to find the closest view.
     * @param rightView The anchor view to find the closes player
     * @return The [BasePlayerView] closest to the specified position, or null if none found.
     */
    @Synchronized
    fun findBestMatch(
        views: ArrayList<BasePlayerView>,
        position: Int,
        rightView: View?
    ):  BasePlayerView? {
        // Find the closest view to the specified position
        val rightViewsParent = findRootParent(rightView)
        // Starting at Int.MAX_VALUE lets the first measurable view win. Because the test is
        // strict, ties keep the earlier view.
        var closestDistance = Int.MAX_VALUE
        var bestMatch : BasePlayerView? = null
        // Only views that are playing and not hidden can match.
        views.forEach { view ->
            if (view.isPlaying() && ViewRegistry.hiddenViews.containsValue(view).not()) {
                // Calculate the distance from the current view to the reference position; -1 means no distance
                val distance =
                    ConfigSupplier.distanceFromCenter(view, position)
                // -1 marks a view with no measurable distance, so it is never chosen.
                if (distance != -1 && distance < closestDistance) {
                    // Update closest match if a closer view is found
                    if (rightViewsParent != null) {
                        val closestParent = findRootParent(view)
                        if (closestParent == rightViewsParent) {
                            closestDistance = distance
                            bestMatch = view
                        }
                    } else {
                        closestDistance = distance
                        bestMatch = view
                    }

                }
            }
        }
        // Return the best match found
        return bestMatch
    }


    /**
     * Registers a [BasePlayerView] associated with the given [AdInfo].
     * @param ad The [AdInfo] instance associated with the ad.
     * @param k The [BasePlayerView] instance to register.
     */
    @Synchronized
    fun register(ad: AdInfo?, k: BasePlayerView) {
        // A null ad is ignored.
        val ad = ad ?: return
        // Only ad types 0 and 1 are registered
        if (ad.type != 0 && ad.type != 1) return

        // A repeat key replaces the earlier view.
        val newKey = keyOf(ad)
        if (registeredViews.containsKey(newKey)) {
            registeredViews.remove(newKey)
        }
        registeredViews[newKey] = k
    }

}
