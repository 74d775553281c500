package viewtree;

/**
 * The owner that AppUtils' library part (setViewTreeOwner) stores in a view's tag; a library
 * type with no public counterpart, declared by name only. Nothing in the app reaches it.
 */
public interface ViewTreeOwner {
}
