package solver

/**
 * Stand-in name for the constraint solver's variable (its strengths are not public): only what
 * DispatchHolder's solver-row kind prints.
 */
abstract class Variable {
    abstract val strengthVector: FloatArray
}
