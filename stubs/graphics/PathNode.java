package graphics;

import android.graphics.Path;

/**
 * A node of parsed path data, as AppUtils' library part (the path parser) builds it. The
 * library's own node class is not public to construct, so only the names the parser uses are
 * declared; turning nodes into a Path is the library's internal logic and is not re-created here.
 * Nothing in the app reaches it.
 */
public final class PathNode {

    public PathNode(char type, float[] params) {
    }

    public PathNode(PathNode node) {
    }

    public static void toPath(PathNode[] nodes, Path path) {
        throw new UnsupportedOperationException("path nodes are not drawn in this build");
    }
}
