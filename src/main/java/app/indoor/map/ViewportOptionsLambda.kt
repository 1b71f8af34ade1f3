/*
 * Fills a builder with the controller's padding, field d 45.0 when tilted else 0.0, and field b
 * 18.0. Returns the viewport's g0 result for those options.
 */
package app.indoor.map

class ViewportOptionsLambda(

    private val controller: ViewportProvider
) : () -> Any {

    override fun invoke(): Any {
        val plugin = controller.viewport
        val optionsBuilder = g8.c_2.a_2()
        optionsBuilder.a = controller.padding
        optionsBuilder.c = g8.b_2.b_3.a
        optionsBuilder.d = if (controller.tilted) 45.0 else 0.0
        optionsBuilder.b = 18.0
        return plugin.g0(optionsBuilder.a())
    }
}
