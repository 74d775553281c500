package inject

/**
 * Stand-in name for the transport library's value provider: supplies one value.
 */
interface ValueProvider {
    fun get(): Any
}
