package app.animation;

/**
 * Shape this code reads: the animation composition that keyframes are parsed for. AppUtils only
 * hands it on.
 */
public class Composition {
}
