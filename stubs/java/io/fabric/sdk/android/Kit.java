// Stand-in for Crashlytics/Fabric (not served by any registry): a no-op stand-in that lets the project's code run; it only logs to android.util.Log.
package io.fabric.sdk.android;

/**
 * Base of the kits handed to Fabric.Builder.kits.
 */
public abstract class Kit {
}
