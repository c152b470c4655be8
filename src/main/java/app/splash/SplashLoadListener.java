package app.splash;

/**
 * Asked before each frame of the splash screen: false holds the splash on screen.
 */
public interface SplashLoadListener {
    boolean canProceed();
}
