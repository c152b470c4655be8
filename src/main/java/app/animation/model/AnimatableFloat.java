package app.animation.model;

import java.util.List;

/**
 * Shape this code reads: an animated float property and its keyframes.
 */
public class AnimatableFloat {
    public final List<?> keyframes;

    public AnimatableFloat(List<?> keyframes) {
        this.keyframes = keyframes;
    }
}
