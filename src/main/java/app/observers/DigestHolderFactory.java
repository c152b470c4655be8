package app.observers;

import app.digest.DigestHolder;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the pooled objects of DependencyHelper. Kind 12, the one it is built with, makes the
 * SHA-256 digest holders that DependencyHelper kind 10 uses for cache keys.
 */
public final class DigestHolderFactory implements FactoryPools.Factory {
    public final Object owner;
    public final int kind;

    public DigestHolderFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
