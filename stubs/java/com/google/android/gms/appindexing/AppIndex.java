// Stand-in for Google Play services app indexing (not served by any registry): a no-op stand-in that lets the project's code run.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * App indexing entry points; start and end do nothing.
 */
public final class AppIndex {

    /** The token passed to GoogleApiClient.Builder.addApi. */
    public static final Object API = new Object();

    /** Used as AppIndex.AppIndexApi.start(client, action) / .end(client, action). */
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {

        private AppIndexApi() {
        }

        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
