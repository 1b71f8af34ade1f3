/*
 * Wraps a lambda as a named (Any) -> ViewModel type, and invoke passes each input straight
 * through.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelMapper(private val mapper: (Any) -> ViewModel) : (Any) -> ViewModel {
    override fun invoke(input: Any): ViewModel {
        return mapper(input)
    }
}
