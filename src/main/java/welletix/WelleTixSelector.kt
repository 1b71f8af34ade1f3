/*
 * Turns sources from welleTixData into KaraokeDisplayLine objects with empty input, so each hint
 * line shows placeholders, particles and every keyword entry undetected. The init block builds
 * hintSources once; rebuildHintSources can be called again to replace it with a new list.
 */
package welletix

import com.google.android.gms.internal.ads.g00

class WelleTixSelector(
    private val groupByService: Boolean,
    private val maxSources: Int,
    private val welleTixData: WelleTixData
) {
    var hintSources: List<KaraokeDisplayLine> = mutableListOf()

    init {
        rebuildHintSources()
    }

    fun rebuildHintSources() {
        // groupByService が有効な場合は並べ替えたうえでサービスごとにまとめる
        val welleTixShuffled = welleTixData.lists

        val statement2 =
            if (groupByService) {
                val statement1 =
                    if (welleTixShuffled.size < maxSources) {
                        g00.f(welleTixShuffled).map { it }
                    } else {
                        g00.f(welleTixShuffled).subList(0, maxSources).map { it }
                    }
                val services = g00.f(statement1.map { it.service }.distinct())
                val filtered = services.map { karaokeService ->
                    g00.f(statement1).filter { it.service == karaokeService}
                }.flatten()
                filtered
            } else {
                // Takes the first maxSources sources, or all of them when there are fewer; map
                // copies the sublist into a new list.
                if (welleTixShuffled.size < maxSources) {
                    welleTixShuffled.map { it }
                } else {
                    welleTixShuffled.subList(0, maxSources).map { it }
                }
            }

        hintSources = statement2.map { source ->
            KaraokeDisplayLine(
                sourceId = source.id,
                inputText = "",
                service = source.service,
                keywords = source.triggerKeywords
            )
        }
    }
}
