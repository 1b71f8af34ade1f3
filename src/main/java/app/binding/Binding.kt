/*
 * Holds a provider and a config; the nested factory passes both through unchanged.
 */
package app.binding

import app.config.Config

class Binding(val provider: Provider, val config: Config) {

    class BindingFactoryImpl : BindingFactory {
        override fun create(provider: Provider, config: Config): Binding {
            return Binding(provider, config)
        }
    }
}
