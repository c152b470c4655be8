package vector;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Shape this code reads: one path-data command letter with its numeric arguments.
 */
public final class PathCommand {
    public char type;
    public float[] params;

    public PathCommand(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathCommand(PathCommand other) {
        this.type = other.type;
        this.params = other.params.clone();
    }

    /** Adds the commands to path, drawn by the platform's path-data parser. */
    public static void appendToPath(PathCommand[] commands, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathCommand command : commands) {
            data.append(command.type);
            for (float param : command.params) {
                data.append(' ').append(param);
            }
            data.append(' ');
        }
        path.addPath(PathParser.createPathFromPathData(data.toString()));
    }
}
