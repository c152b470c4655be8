package profile;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

import app.util.DeferredTask;

/**
 * Shape this code reads: one install of the packaged baseline profile into targetFile, with the
 * profile format version this SDK wants (null where none is supported).
 */
public final class ProfileInstallSession {
    public final AssetManager assets;
    public final Executor executor;
    public final ProfileLogger logger;
    public final String apkName;
    public final File targetFile;
    public final byte[] desiredVersion;
    public boolean deviceSupported;
    public ProfileRule[] profileData;
    public byte[] transcodedProfile;

    public ProfileInstallSession(AssetManager assets, Executor executor, ProfileLogger logger, String apkName, File targetFile) {
        this.assets = assets;
        this.executor = executor;
        this.logger = logger;
        this.apkName = apkName;
        this.targetFile = targetFile;
        this.desiredVersion = desiredVersion();
    }

    private static byte[] desiredVersion() {
        switch (Build.VERSION.SDK_INT) {
            case 24:
            case 25:
                return new byte[] {'0', '0', '1', 0};
            case 26:
                return new byte[] {'0', '0', '5', 0};
            case 27:
                return new byte[] {'0', '0', '9', 0};
            case 28:
            case 29:
            case 30:
                return new byte[] {'0', '1', '0', 0};
            case 31:
            case 32:
            case 33:
            case 34:
                return new byte[] {'0', '1', '5', 0};
            default:
                return null;
        }
    }

    /** Hands the result code and its data to the logger on the executor. */
    public void report(int code, Object data) {
        executor.execute(new DeferredTask(this, code, data, 2));
    }

    public FileInputStream openAsset(AssetManager assetManager, String path) throws IOException {
        return assetManager.openFd(path).createInputStream();
    }
}
