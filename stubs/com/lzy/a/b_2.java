// Stand-in for OkGo's entry class under the obfuscated name the app uses, com.lzy.a.b_2 (OkGo is
// not served): a(url) makes a GET request that a download task (com.lzy.b.b_2) can run.
package com.lzy.a;

public class b_2 {

    private b_2() {
    }

    /** A GET request for the URL. */
    public static GetRequest a(String url) {
        return new GetRequest(url);
    }

    /** A GET request: just its URL. */
    public static final class GetRequest {
        private final String url;

        GetRequest(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
