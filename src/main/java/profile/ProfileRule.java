package profile;

/**
 * Shape this code reads: the profile data read from the packaged baseline profile: its format
 * version and its body.
 */
public final class ProfileRule {
    public final byte[] version;
    public final byte[] body;

    public ProfileRule(byte[] version, byte[] body) {
        this.version = version;
        this.body = body;
    }
}
