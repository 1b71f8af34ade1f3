/*
 * Builds the display groups for one source's hint line from its trigger keywords and an optional
 * recognized text, each group a list of KaraokeDisplayWord tagged PLACEHOLDER, NORMAL or DETECTED.
 * The init block picks one of three layouts: empty input, input where no keyword matches, or input
 * with a match. In the last two, the keywords are walked in order, and each one sees only the text
 * that earlier keywords left unclaimed.
 */
package welletix

import jp.co.weltalin.android.voice.ui.welletix.KaraokeService
import jp.co.weltalin.android.voice.ui.welletix.WordType

class KaraokeDisplayLine(
    val sourceId: Int,
    val inputText: String,
    val service: KaraokeService,
    val keywords: ArrayList<TriggerKeyword>
) {
    /**
     * Filled once by init, in display order; a keyword's set group lists all its entries side by
     * side.
     */
    val displayWords = ArrayList<List<KaraokeDisplayWord>>()

    init {
        var currentText = inputText

        when {
            // With no input nothing is marked DETECTED; each keyword shows its placeholder,
            // particle and every set entry. WelleTixSelector always builds lines this way.
            inputText.isEmpty() -> {
                keywords.forEach { keyword ->
                    if (keyword.placeholder.isNotEmpty()) {
                        displayWords.add(listOf(KaraokeDisplayWord(keyword.placeholder, WordType.PLACEHOLDER)))
                    }
                    if (keyword.particle.isNotEmpty()) {
                        displayWords.add(listOf(KaraokeDisplayWord(keyword.particle, WordType.NORMAL)))
                    }
                    displayWords.add(keyword.keywordSet.map { KaraokeDisplayWord(it.keyword, WordType.NORMAL) })
                }
            }
            // Zero means no keyword has an entry found in inputText; an empty entry always counts
            // as found, so it rules this branch out.
            countMatchedKeywords() < 1 -> {
                // NO MATCHES
                keywords.forEachIndexed { index, keyword ->
                    // 2語目以降はプレースホルダーを先に表示する
                    if (index > 0 && keyword.placeholder.isNotEmpty()) {
                        displayWords.add(
                            listOf(KaraokeDisplayWord(keyword.placeholder, WordType.PLACEHOLDER))
                        )
                    }
                    // Example: text "aXbX" and two keywords with particle "X": the first shows "a"
                    // and "X" as DETECTED and leaves "bX", the second shows "b" and "X" and leaves
                    // "". The removal drops every occurrence of head plus particle, not only the
                    // first.
                    if (keyword.particle.isNotEmpty() && keyword.particle in currentText) {
                        currentText.split(keyword.particle).firstOrNull()?.let { head ->
                            displayWords.add(listOf(KaraokeDisplayWord(head, WordType.DETECTED)))
                            displayWords.add(listOf(KaraokeDisplayWord(keyword.particle, WordType.DETECTED)))
                            // currentText から今構築したひと塊（head + particle）を取り除いて次回に備える
                            currentText =
                                currentText.split(head + keyword.particle).joinToString("")
                        }
                    } else {
                        // The rest of the text goes to this keyword and is cleared, so later
                        // keywords in this branch show no detected text.
                        if (currentText.isNotEmpty()) {
                            // 助詞が見つからないなら、とりあえず currentText を記録
                            displayWords.add(listOf(KaraokeDisplayWord(currentText, WordType.DETECTED)))
                        }
                        if (keyword.particle.isNotEmpty()) {
                            displayWords.add(listOf(KaraokeDisplayWord(keyword.particle, WordType.NORMAL)))
                        }
                        currentText = ""
                    }
                    displayWords.add(keyword.keywordSet.map { KaraokeDisplayWord(it.keyword, WordType.NORMAL) })
                }
            }
            else -> {
                // PARTIAL/ALL MATCHES
                val matchedIndices = findMatchedIndices()
                // matchedIndices has one slot per keyword, so indexing by position stays in range;
                // -1 sends the keyword to processUnmatchedSource.
                keywords.forEachIndexed { index, keyword ->
                    val selectedIndex = matchedIndices[index]
                    if (selectedIndex >-1 && selectedIndex < keyword.keywordSet.size) {
                        val result = processMatchedSource(keyword, selectedIndex, currentText)
                        displayWords.addAll(result.first)
                        currentText = result.second
                    } else {
                        val result = processUnmatchedSource(keyword, currentText)
                        displayWords.addAll(result.first)
                        currentText = result.second
                    }
                }
            }
        }
    }

    /**
     * Never consumes text, so the next keyword sees the same text. Example with placeholder "P"
     * and particle "X": text "abXc" gives "ab" and "X" as DETECTED, then all entries NORMAL; text
     * "abc" gives "P", then "X" as NORMAL, then the entries, provided some entry is non-empty.
     */
    private fun processUnmatchedSource(
        keyword: TriggerKeyword,
        currentText: String
    ): Pair<List<List<KaraokeDisplayWord>>, String> {
        val unmatchedText = currentText
        val lines = mutableListOf<List<KaraokeDisplayWord>>()

        // Particle has been detected if currentText contains the particle
        val particleDetected =   unmatchedText.contains(keyword.particle)

        if (keyword.placeholder.isNotEmpty()) {
            if (unmatchedText.isEmpty()) {
                // 助詞も消えているなら、プレースホルダーだけを表示する
                lines.add(
                    listOf(
                        KaraokeDisplayWord(
                            word = keyword.placeholder,
                            type = WordType.PLACEHOLDER
                        )
                    )
                )
            } else if (keyword.particle.isNotEmpty() && particleDetected) {
                // 助詞が残っている
                unmatchedText.split(keyword.particle).firstOrNull()?.let { head ->
                    lines.add(listOf(KaraokeDisplayWord(head, WordType.DETECTED)))
                }
            }

            val hasAnyNonEmptySet = keyword.keywordSet.any { it.keyword.isNotEmpty() }
            // 検出ヒット文字がなければ、必要に応じてプレースホルダーを追加する
            if (lines.isEmpty() && hasAnyNonEmptySet) {
                lines.add(
                    listOf(
                        KaraokeDisplayWord(
                            word = keyword.placeholder,
                            type = WordType.PLACEHOLDER
                        )
                    )
                )
            }
        }

        if (keyword.particle.isNotEmpty()) {
            val particleType =
                if (particleDetected) WordType.DETECTED else WordType.NORMAL
            lines.add(listOf(KaraokeDisplayWord(keyword.particle, particleType)))
        }

        val allKeywords =
                keyword.keywordSet.map { KaraokeDisplayWord(it.keyword, WordType.NORMAL) }
        lines.add(allKeywords)

        return Pair(lines, unmatchedText)
    }

    /**
     * Example with entries ["rock","jazz"], selectedIndex 1, particle "of " and text "some of
     * jazz": head "some of " ends with the particle, so the groups are "some " and "of " as
     * DETECTED, then rock NORMAL beside jazz DETECTED, and the returned text is "". An empty
     * selected entry adds nothing and returns the text unchanged.
     */
    private fun processMatchedSource(
        keyword: TriggerKeyword,
        selectedIndex: Int,
        currentText: String
    ): Pair<List<List<KaraokeDisplayWord>>, String> {
        var unmatchedText = currentText
        val keywordSetString = keyword.keywordSet.getOrNull(selectedIndex)?.keyword
        val originalLines = mutableListOf<List<KaraokeDisplayWord>>()

        if (keywordSetString != null && keywordSetString.isNotEmpty() ) {
            // キーワードより前の部分
            val head = unmatchedText.split(keywordSetString).firstOrNull()

            // The entry was found in inputText, not in the remaining text; if it is no longer
            // there, head is the whole remaining text and the removal below returns that text
            // unchanged.
            if (head != null && head.isNotEmpty()) {
                val split2Last = head.takeLast(keyword.particle.length)

                // If head is shorter than the particle, takeLast returns all of head, so the test
                // fails and head is shown whole.
                if (keyword.particle.isNotEmpty() && split2Last == keyword.particle) {
                    val headBeforeParticle = head.dropLast(keyword.particle.length)
                    // If the particle is all of head, the placeholder, when set, stands in for the
                    // empty text before it.
                    if (headBeforeParticle != null && headBeforeParticle.isNotEmpty()) {
                        originalLines.add(
                            listOf(
                                KaraokeDisplayWord(
                                    word = headBeforeParticle,
                                    type = WordType.DETECTED
                                )
                            )
                        )
                    } else if (keyword.placeholder.isNotEmpty()) {
                        originalLines.add(
                            listOf(
                                KaraokeDisplayWord(
                                    word = keyword.placeholder,
                                    type = WordType.PLACEHOLDER
                                )
                            )
                        )
                    }
                    originalLines.add(
                        listOf(
                            KaraokeDisplayWord(
                                word = keyword.particle,
                                type = WordType.DETECTED
                            )
                        )
                    ) // Add particle as DETECTED for yellow when split
                } else {
                    originalLines.add(
                        listOf(
                            KaraokeDisplayWord(
                                word = head,
                                type = WordType.DETECTED
                            )
                        )
                    )
                }
            } else {
                if (keyword.placeholder.isNotEmpty()) {
                    originalLines.add(
                        listOf(
                            KaraokeDisplayWord(
                                word = keyword.placeholder,
                                type = WordType.PLACEHOLDER
                            )
                        )
                    )
                }
                if (keyword.particle.isNotEmpty()) {
                    originalLines.add(listOf(KaraokeDisplayWord(keyword.particle, WordType.NORMAL)))
                }
            }

            val adHocKeywordSet =
                keyword.keywordSet.mapIndexed { index, keywordSet ->
                    val wordType =
                        if (index == selectedIndex) WordType.DETECTED else WordType.NORMAL
                    KaraokeDisplayWord(keywordSet.keyword, wordType)
                }
            originalLines.add(adHocKeywordSet)

            val tmp = currentText.split(head + keywordSetString)
            unmatchedText = tmp.joinToString("")
        }
        return Pair(originalLines, unmatchedText)
    }

    /**
     * Counts keywords, not entries; init only checks whether the result is below 1.
     */
    fun countMatchedKeywords(): Int {
        return keywords.count { keyword ->
            keyword.keywordSet.any {
                inputText.contains(it.keyword) || it.keyword.isEmpty()
            }
        }
    }

    /**
     * Later entries overwrite earlier ones, so the last match wins: entries ["a","ab"] with
     * inputText "xab" give 1. An empty entry always matches, so it wins whenever it is last.
     */
    fun findMatchedIndices(): IntArray {
        val matchedIndices = keywords.map { source ->
            var matchedIndex = -1
            source.keywordSet.forEachIndexed { keywordSetIndex, keywordSet ->
                if (inputText.contains(keywordSet.keyword) || keywordSet.keyword.isEmpty()) {
                    matchedIndex = keywordSetIndex
                }
            }
            matchedIndex
        }.toIntArray()
        return matchedIndices
    }

}
