// Stand-in for Crashlytics/Fabric (not served by any registry): a no-op stand-in that lets the project's code run; it only logs to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Holds the configured kits; sends nothing anywhere.
 */
public class Fabric {

    private static Fabric instance;

    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /** Makes this the running Fabric and returns it. */
    public static synchronized Fabric with(Fabric fabric) {
        instance = fabric;
        return fabric;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public Kit[] getKits() {
        return kits.clone();
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits == null ? new Kit[0] : kits.clone();
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
