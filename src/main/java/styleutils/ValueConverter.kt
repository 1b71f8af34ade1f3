package styleutils

import com.mapbox.bindgen.Value
import expression.ExpressionValue

/**
 * Turns a style value read from JSON back into an expression.
 */
object ValueConverter {
    /**
     * A list that starts with a string is an expression call, [name, arg1, arg2, ...], whose
     * arguments are converted the same way; any other value is taken as it is.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toExpression(value: Value): ExpressionValue {
        return when (val contents = value.contents) {
            is List<*> -> {
                val name = (contents.firstOrNull() as? Value)?.contents as? String
                if (name == null) {
                    ExpressionValue(contents)
                } else {
                    val builder = ExpressionValue.CallBuilder(name)
                    for (n in 1 until contents.size) {
                        builder.addArgument(toExpression(contents[n] as Value))
                    }
                    builder.build()
                }
            }
            is String -> ExpressionValue(contents)
            is Long -> ExpressionValue(contents)
            is Double -> ExpressionValue(contents)
            is Boolean -> ExpressionValue(contents)
            else -> ExpressionValue(contents as HashMap<String, Value>)
        }
    }
}
