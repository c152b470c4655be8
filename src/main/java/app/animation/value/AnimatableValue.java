package app.animation.value;

import java.util.List;

/**
 * Shape this code reads: an animated property and its keyframes; kind tells which property type
 * it is.
 */
public class AnimatableValue {
    public final List<?> keyframes;
    public final int kind;

    public AnimatableValue(List<?> keyframes, int kind) {
        this.keyframes = keyframes;
        this.kind = kind;
    }
}
