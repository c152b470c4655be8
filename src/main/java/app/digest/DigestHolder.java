package app.digest;

import java.security.MessageDigest;

/**
 * A pooled message digest, reused for one cache-key digest at a time.
 */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
