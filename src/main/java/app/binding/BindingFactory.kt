/*
 * Declares how a Binding is created and exposes one shared default factory instance.
 */
package app.binding

import app.config.Config

interface BindingFactory {
    fun create(provider: Provider, config: Config): Binding

    companion object {
        val factory: Binding.BindingFactoryImpl = Binding.BindingFactoryImpl()
    }
}
