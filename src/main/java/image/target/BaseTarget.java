package image.target;

/**
 * Shape this code reads: the base of the image targets; a target has nothing to release when its
 * lifecycle is destroyed.
 */
public abstract class BaseTarget implements Target {
  @Override
  public void onDestroy() {
  }
}
