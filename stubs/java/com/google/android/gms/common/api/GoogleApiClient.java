// Stand-in for Google Play services app indexing (not served by any registry): a no-op stand-in that lets the project's code run.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * A client that only remembers whether it is connected; it talks to nothing.
 */
public class GoogleApiClient {

    private boolean connected;

    private GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** Accepts an API token such as AppIndex.API; it is not used. */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
