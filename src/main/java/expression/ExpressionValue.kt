/*
 * Wraps plain values and expression calls as bindgen Value objects, keeping the original Kotlin
 * value in rawValue where there is one. Each Expressions helper creates a CallBuilder named for an
 * operator and adds its arguments in order. build() then turns the builder into a Value list whose
 * first element is the operator name, followed by the arguments. Before wrapping a "match" call,
 * build() rewrites label arguments given as literal lists into plain list values.
 */
package expression

import androidx.annotation.ColorInt
import com.mapbox.bindgen.Value
import conversion.EveLog

class ExpressionValue : Value {
    // The plain value this expression wraps; left unset for booleans
    var rawValue: Any? = null

    constructor(value: String) : super(value) {
        rawValue = value
    }

    constructor(value: Long) : super(value) {
        rawValue = value
    }

    constructor(value: Double) : super(value) {
        rawValue = value
    }

    constructor(value: Boolean) : super(value)

    constructor(value: HashMap<String, Value>) : super(value) {
        rawValue = value
    }

    /**
     * Each element is converted with EveLog.toValue before reaching the Value list, while rawValue
     * keeps the unconverted list.
     */
    constructor(value: List<Any?>) : super(value.map { EveLog.toValue(it) }) {
        rawValue = value
    }

    /**
     * The content becomes [name, arg1, arg2, ...]; for example, Expressions.get("id") yields
     * ["get", "id"].
     */
    constructor(builder: ExpressionBuilder) : super(
        (listOf(Value(builder.name))+ builder.arguments)
    ) {
        // literal(x) keeps x as its rawValue, so this needs at least one argument.
        if ("literal" == builder.name) {
            rawValue = builder.arguments.last().rawValue
        }
    }

    object Expressions {
        fun get(name: String): ExpressionValue {
            val b = CallBuilder("get")
            b.addArgument(ExpressionValue(name))
            return b.build()
        }

        fun notEqual(vararg args: ExpressionValue): ExpressionValue {
            val b = CallBuilder("!=")
            args.forEach {
                b.addArgument(it)
            }
            return b.build()
        }

        fun caseOf(vararg args: ExpressionValue): ExpressionValue {
            val b = CallBuilder("case")
            args.forEach {
                b.addArgument(it)
            }
            return b.build()
        }

        /**
         * The red, green and blue channels stay in 0..255, while alpha is scaled to 0..1. For
         * example, 0x80FF0000 gives 255, 0, 0 and 128/255 ≈ 0.502.
         */
        fun rgba(@ColorInt color: Int): ExpressionValue {
            val colorRGBA = floatArrayOf(
                color.shr(16).and(0xff).toFloat(),
                color.shr(8).and(0xff).toFloat(),
                color.and(0xff).toFloat(),
                color.shr(24).and(0xff).toFloat() / 255.0f
            )
            val b = CallBuilder("rgba")
            colorRGBA.forEach {
                b.addArgument(ExpressionValue(it.toDouble()))
            }
            return b.build()
        }

        fun match(vararg args: ExpressionValue): ExpressionValue {
            val b = CallBuilder("match")
            args.forEach {
                b.addArgument(it)
            }
            return b.build()
        }

        fun greaterOrEqual(vararg args: ExpressionValue): ExpressionValue {
            val b = CallBuilder(">=")
            args.forEach {
                b.addArgument(it)
            }
            return b.build()
        }

        fun coalesce(vararg args: ExpressionValue): ExpressionValue {
            val b = CallBuilder("coalesce")
            args.forEach {
                b.addArgument(it)
            }
            return b.build()
        }
    }

    class ComparisonBuilder(name: String) : CallBuilder(name)

    class MatchBuilder(name: String) : CallBuilder(name)

    open class CallBuilder(name: String) : ExpressionBuilder(name) {
        fun addArgument(expression: ExpressionValue) {
            arguments.add(expression)
        }

        /**
         * Adds two numeric arguments, set first and then num.
         */
        fun addNumbers(
            set: Double,
            num: Double
        ) {
            addArgument(ExpressionValue(set))
            addArgument(ExpressionValue(num))
        }
    }

    abstract class ExpressionBuilder(val name: String) {
        val arguments = ArrayList<ExpressionValue>()

        /**
         * Only "match" gets the rewrite pass; every other name is wrapped as is.
         */
        fun build(): ExpressionValue {
            if (name == "match") {
                val b = CallBuilder("match")
                // In match, index 0 is the input, odd indices are labels and the final argument is
                // the fallback, which is never rewritten.
                val last = arguments.size - 1

                arguments.forEachIndexed { index, it ->
                    var maybeExpr = it
                    // Odd labels (except the fallback) given as literal lists are unwrapped to plain lists
                    if (index % 2 == 1 && index != last) {
                        val expr = it.contents as? List<*>
                        if (expr != null) {
                            // A literal expression's content is ["literal", value], so the first
                            // element holds the name.
                            val type = expr.first() as Value
                            if ("literal" == type.contents as? String) {
                                // If the literal's payload is not a list, the label keeps its
                                // original form.
                                val evaluated = (expr.last() as Value).contents as? List<*>
                                if (evaluated != null) {
                                    // Rebuilt through the List constructor, which converts each
                                    // element with EveLog.toValue.
                                    maybeExpr = ExpressionValue(evaluated)
                                }
                            }
                        }
                    }
                    b.addArgument(maybeExpr)
                }
                // The new builder has the name "match", so the result's content starts with
                // "match".
                return ExpressionValue(b)
            } else {
                return ExpressionValue(this)
            }
        }
    }
}
