/*
 * Groups the enums that describe recognizer settings. Domain and Filter convert themselves into
 * the yjvoice2 RecognizeDomain and TextNormalizer values through toYjvoValue.
 */
package jp.co.weltalin.android.voice.ui

import jp.co.weltalin.android.yjvoice2.recognizer.config.RecognizeDomain
import jp.co.weltalin.android.yjvoice2.recognizer.config.TextNormalizer

class RecognizerParams {

    enum class Mode {
        PHRASE, CONTINUOUS
    }

    enum class QuerySegmentationMode {
        DEFAULT, ON, OFF
    }

    enum class NgMaskedMode {
        NONE, SCREEN, SCREEN_AND_RESULT
    }

    /**
     * Constant order matters because RecognizerConfig parcels these enums by ordinal, so inserting
     * a value shifts every later index.
     */
    enum class Domain {
        SEARCH, TALK, CARNAVI, CARNAVISEARCH, CARNAVIVUI, CARNAVIVUICONFIRM, MAP, AUCTION, SHOPPING, TRANSIT;

        /**
         * The when has no else and covers every constant, so adding a Domain constant fails to
         * compile until it is mapped here; for example, TALK yields RecognizeDomain.Dialogue.
         */
        fun toYjvoValue(): RecognizeDomain {
            return when (this) {
                SEARCH -> RecognizeDomain.VoiceSearch
                TALK -> RecognizeDomain.Dialogue
                CARNAVI -> RecognizeDomain.Carnavi
                CARNAVISEARCH -> RecognizeDomain.CarnaviSearch
                CARNAVIVUI -> RecognizeDomain.CarnaviVui
                CARNAVIVUICONFIRM -> RecognizeDomain.CarnaviVuiConfirm
                MAP -> RecognizeDomain.Map
                AUCTION -> RecognizeDomain.Auction
                SHOPPING -> RecognizeDomain.Shopping
                TRANSIT -> RecognizeDomain.Transit
            }
        }
    }

    /**
     * Text normalization applied by the recognizer.
     */
    enum class Filter {
        NORMAL,

        NUMBER,

        SENTENCE;

        fun toYjvoValue(): TextNormalizer {
            return when (this) {
                NORMAL -> TextNormalizer.Normal
                NUMBER -> TextNormalizer.Number
                SENTENCE -> TextNormalizer.Sentence
            }
        }
    }
}
