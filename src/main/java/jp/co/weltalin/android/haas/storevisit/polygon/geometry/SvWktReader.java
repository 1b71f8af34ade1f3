/*
 * Parses WKT text for POLYGON and MULTIPOLYGON into SvPolygon and SvMultiPolygon. read sets up a
 * StreamTokenizer and takes the first word as the geometry type. It then descends through
 * readMultiPolygonText, readPolygonText and readLineStringText, all sharing that single tokenizer,
 * so each method resumes exactly where the previous one stopped. Small helpers pull the next word,
 * number, opener, closer or comma, and throw ParseException when the token does not fit. Parsing
 * stops once the outer structure closes, so text after the final closing parenthesis is not read.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.geometry;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import jh.d_2;

import ml.m_2;

/**
 * Polygon の WKT形式の reader
 */
public final class SvWktReader {

    /**
     * インスタンス
     */
    public static final SvWktReader INSTANCE = new SvWktReader();

    /**
     * ","
     */
    private static final String COMMA = ",";

    /**
     * ")"
     */
    private static final String R_PAREN = ")";

    /**
     * "("
     */
    private static final String L_PAREN = "(";

    /**
     * "EMPTY"
     */
    private static final String EMPTY = "EMPTY";

    /**
     * "MULTIPOLYGON"
     */
    private static final String MULTIPOLYGON = "MULTIPOLYGON";

    /**
     * "POLYGON"
     */
    private static final String POLYGON = "POLYGON";

    /**
     * コンストラクタ
     */
    private SvWktReader() {
    }

    /**
     * WKT形式の文字列から SvGeometry を取得
     *
     * @param wellKnownText SvGeometry の WKT形式の文字列
     * @return SvGeometry
     */
    public final SvGeometry read(String wellKnownText) throws IOException, ParseException {
        m_2.j(wellKnownText, "wellKnownText");

        StringReader reader = new StringReader(wellKnownText);
        Throwable th = null;
        try {
            SvWktReader wktReader = SvWktReader.INSTANCE;
            StreamTokenizer tokenizer = wktReader.createTokenizer(reader);
            String nextToken = wktReader.nextWord(tokenizer);
            // Uppercasing with the root locale keeps the type match independent of the device
            // language. For example, under a Turkish locale, the i in multipolygon would otherwise
            // become a dotted capital I.
            Locale locale = Locale.ROOT;
            m_2.i(locale, "ROOT");
            String upperCase = nextToken.toUpperCase(locale);
            m_2.i(upperCase, "this as java.lang.String).toUpperCase(locale)");

            if (xl.m_2.A(upperCase, "POLYGON", false, 2)) {
                return wktReader.readPolygonText(tokenizer);
            }

            if (xl.m_2.A(upperCase, "MULTIPOLYGON", false, 2)) {
                return wktReader.readMultiPolygonText(tokenizer);
            }

            // Any other leading word ends parsing here, for example POINT or LINESTRING.
            throw new ParseException("Unknown Geometry type.", 0);

        } catch (Throwable e) {
            // The failure is recorded so that the finally step receives it. The exception still
            // propagates to the caller unchanged.
            th = e;
            throw e;
        } finally {
            d_2.g(reader, th);
        }
    }

    /**
     * StreamTokenizer を作成
     *
     * @param reader reader
     * @return StreamTokenizer
     */
    private final StreamTokenizer createTokenizer(Reader reader) {
        StreamTokenizer stream = new StreamTokenizer(reader);
        // resetSyntax clears the default rules, which turns off built-in number parsing.
        // Parentheses and commas then become ordinary characters that are returned as their own
        // character codes.
        stream.resetSyntax();
        // The codes are a-z, A-Z, digits, '-', '+' and '.'. A coordinate such as -35.5 or 1.2E3
        // therefore arrives whole as one word token and is converted later by parseDouble.
        stream.wordChars(97, 122);
        stream.wordChars(65, 90);
        stream.wordChars(48, 57);
        stream.wordChars(45, 45);
        stream.wordChars(43, 43);
        stream.wordChars(46, 46);
        // The space, tabs, line breaks and other control characters count as whitespace.
        stream.whitespaceChars(0, 32);
        // Code 35 is '#'. It and the rest of its line are skipped.
        stream.commentChar(35);
        return stream;
    }

    /**
     * StreamTokenizer から閉じカッコもしくはカンマを取得
     *
     * @param tokenizer StreamTokenizer
     * @return 閉じカッコもしくはカンマ
     */
    private final String nextCloserOrComma(StreamTokenizer tokenizer) throws IOException, ParseException {
        String word = nextWord(tokenizer);
        if (m_2.e(word, ",") || m_2.e(word, ")")) {
            return word;
        }
        throw new ParseException("Expected CloserOrComma.", 0);
    }

    /**
     * StreamTokenizer から EMPTY もしくは 開き丸カッコを取得
     *
     * @param tokenizer StreamTokenizer
     * @return [EMPTY] もしくは 開き丸カッコ
     */
    private final String nextEmptyOrOpener(StreamTokenizer tokenizer) throws IOException, ParseException {
        String word = nextWord(tokenizer);
        if (m_2.e(word, "EMPTY") || m_2.e(word, "(")) {
            return word;
        }
        throw new ParseException("Expected EmptyOrOpener.", 0);
    }

    /**
     * StreamTokenizer から数字を取得
     *
     * @param tokenizer StreamTokenizer
     * @return 数字
     */
    private final double nextNumber(StreamTokenizer tokenizer) throws IOException, ParseException {
        // -3 is StreamTokenizer.TT_WORD. A word that is not numeric, such as EMPTY, makes
        // parseDouble throw NumberFormatException rather than ParseException.
        if (tokenizer.nextToken() == -3) {
            String sval = tokenizer.sval;
            m_2.i(sval, "sval");
            return Double.parseDouble(sval);
        }
        throw new ParseException("Expected Number.", 0);
    }

    /**
     * StreamTokenizer から次の単語を取得
     *
     * @param tokenizer StreamTokenizer
     * @return StreamTokenizer の次の単語
     */
    private final String nextWord(StreamTokenizer tokenizer) throws IOException, ParseException {
        int token = tokenizer.nextToken();
        if (token == -3) {
            String sval = tokenizer.sval;
            m_2.i(sval, "sval");
            return sval;
        } else if (token == 40) {
            return "(";
        } else {
            if (token == 41) {
                return ")";
            }
            if (token == 44) {
                return ",";
            }
            // The end of the input (TT_EOF) or any other ordinary character, such as ';', is
            // rejected here.
            throw new ParseException("Unknown word.", 0);
        }
    }

    /**
     * StreamTokenizer から SvLineString を取得
     *
     * @param tokenizer StreamTokenizer
     * @return SvLineString
     */
    private final SvLineString readLineStringText(StreamTokenizer tokenizer) throws IOException, ParseException {
        // For EMPTY, no coordinates are read, and this default-constructed line string is
        // returned.
        if (m_2.e(nextEmptyOrOpener(tokenizer), "EMPTY")) {
            return new SvLineString(null, 1, null);
        }

        ArrayList destination = new ArrayList();
        do {
            // Java evaluates arguments left to right, so the first number read is x and the second
            // is y.
            destination.add(new SvPoint(nextNumber(tokenizer), nextNumber(tokenizer)));
        } while (m_2.e(nextCloserOrComma(tokenizer), ","));
        return new SvLineString(destination);
    }

    /**
     * StreamTokenizer からポリゴン 1つ分を取得
     *
     * @param tokenizer Reader からの StreamTokenizer
     * @return ポリゴン 1つ分の SvPolygon
     */
    private final SvPolygon readPolygonText(StreamTokenizer tokenizer) throws IOException, ParseException {
        if (m_2.e(nextEmptyOrOpener(tokenizer), "EMPTY")) {
            return new SvPolygon(null, null, 3, null);
        }

        // readLineStringText consumes the ring's own opening parenthesis. The one read just above
        // belongs to the polygon.
        SvLineString shell = readLineStringText(tokenizer);
        ArrayList holes = new ArrayList();
        // The first ring is the shell, and every ring after a comma is a hole. For example, ((0 0,
        // 4 0, 4 4, 0 0), (1 1, 2 1, 2 2, 1 1)) gives a shell and one hole, and the final ')' ends
        // the polygon.
        while (m_2.e(nextCloserOrComma(tokenizer), ",")) {
            holes.add(readLineStringText(tokenizer));
        }
        return new SvPolygon(shell, holes);
    }

    /**
     * StreamTokenizer から 複数ポリゴン分を取得
     *
     * @param tokenizer StreamTokenizer
     * @return 複数ポリゴン分の SvMultiPolygon
     */
    private final SvMultiPolygon readMultiPolygonText(StreamTokenizer tokenizer) throws IOException, ParseException {
        if (m_2.e(nextEmptyOrOpener(tokenizer), "EMPTY")) {
            return new SvMultiPolygon(null, 1, null);
        }

        ArrayList polygons = new ArrayList();
        do {
            // Each member is read by readPolygonText, which consumes its own opener. MULTIPOLYGON
            // (((0 0, 1 0, 1 1, 0 0)), ((5 5, 6 5, 6 6, 5 5))) therefore yields two polygons.
            polygons.add(readPolygonText(tokenizer));
        } while (m_2.e(nextCloserOrComma(tokenizer), ","));
        return new SvMultiPolygon(polygons);
    }
}
