package jp.co.weltalin.storevisit.polygon.tokenizer

/**
 * One token of a WKT text; offset is where it starts in the text.
 */
sealed class Token(val offset: Int) {
    class Ident(val text: String, offset: Int) : Token(offset) {
        override fun toString(): String = "Ident($text)"
    }

    class Number(val value: Double, offset: Int) : Token(offset) {
        override fun toString(): String = "Number($value)"
    }

    class LParen(offset: Int) : Token(offset) {
        override fun toString(): String = "LParen"
    }

    class RParen(offset: Int) : Token(offset) {
        override fun toString(): String = "RParen"
    }

    class Comma(offset: Int) : Token(offset) {
        override fun toString(): String = "Comma"
    }
}
