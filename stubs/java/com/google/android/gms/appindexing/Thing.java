// Stand-in for Google Play services app indexing (not served by any registry): a no-op stand-in that lets the project's code run.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * A named thing with a URL, as described to app indexing.
 */
public class Thing {

    private final String name;
    private final Uri url;

    Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public Uri getUrl() {
        return url;
    }

    public static class Builder {

        private String name;
        private Uri url;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
