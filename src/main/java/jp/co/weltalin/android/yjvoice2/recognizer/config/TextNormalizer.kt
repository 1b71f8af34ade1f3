/*
 * Lists three text formatting modes, each paired with its lowercase string value.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.config

enum class TextNormalizer(val value: String) {

    /**
     * 整形しない
     */
    Normal("normal"),

    /**
     * 数詞に変換
     */
    Number("number"),

    /**
     * 文章テキスト形式
     */
    Sentence("sentence")
}
