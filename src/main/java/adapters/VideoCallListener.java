package adapters;

/**
 * The screen that lists the video-call apps (VideoCallSettings); its adapter keeps it as listener.
 */
public interface VideoCallListener {
}
