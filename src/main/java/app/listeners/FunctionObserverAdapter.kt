/*
 * Wraps a function as a LiveData Observer that passes each value to the function. Equality and
 * hash code both come from the wrapped function, so two adapters around the same function are
 * equal and hash alike, whatever their kind.
 */
package app.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Every kind behaves the same way; the function alone decides equality.
class FunctionObserverAdapter<T>(@JvmField val kind: Int, @JvmField val function: (T?) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // This matches any Observer that also implements FunctionAdapter, not only this class, and
        // compares the two wrapped functions.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
