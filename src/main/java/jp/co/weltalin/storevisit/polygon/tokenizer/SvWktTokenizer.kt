package jp.co.weltalin.storevisit.polygon.tokenizer

import jp.co.weltalin.storevisit.polygon.parser.SvParseException

/**
 * Splits a WKT text into tokens. Whitespace and the ';' after an EWKT "SRID=n" prefix separate
 * tokens; an identifier may hold letters, digits, '_' and '=' (so "SRID=4326" is one token).
 */
class SvWktTokenizer(private val text: String) {
    private var position = 0
    private var peeked: Token? = null

    /**
     * Returns the next token without consuming it.
     */
    fun peek(): Token = peeked ?: read().also { peeked = it }

    /**
     * Consumes and returns the next token; at the end of the text it throws SvParseException.
     */
    fun next(): Token {
        val token = peek()
        peeked = null
        return token
    }

    private fun read(): Token {
        while (position < text.length && (text[position].isWhitespace() || text[position] == ';')) position++
        if (position >= text.length) throw SvParseException("Unexpected end of WKT.", position)
        val start = position
        val c = text[position]
        return when {
            c == '(' -> Token.LParen(start).also { position++ }
            c == ')' -> Token.RParen(start).also { position++ }
            c == ',' -> Token.Comma(start).also { position++ }
            c.isLetter() -> {
                while (position < text.length && (text[position].isLetterOrDigit() || text[position] == '_' || text[position] == '=')) position++
                Token.Ident(text.substring(start, position).uppercase(), start)
            }
            c.isDigit() || c == '-' || c == '+' || c == '.' -> {
                while (position < text.length && (text[position].isDigit() || text[position] in ".eE" ||
                        (text[position] in "+-" && (position == start || text[position - 1] in "eE")))) position++
                val number = text.substring(start, position).toDoubleOrNull()
                    ?: throw SvParseException("Invalid number.", start)
                Token.Number(number, start)
            }
            else -> throw SvParseException("Unexpected character '$c'.", start)
        }
    }
}
