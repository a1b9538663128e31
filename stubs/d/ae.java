// Stand-in for OkHttp's Response under the obfuscated name the app's OkGo build uses, d.ae (that
// renamed copy of OkHttp is not served): it wraps a response of the served OkHttp 3.14.9.
package d;

import okhttp3.Response;

public class ae {

    private final Response response;

    public ae(Response response) {
        this.response = response;
    }

    /** The body, or null when the response has none. */
    public af h() {
        return response.body() == null ? null : new af(response.body());
    }

    public void close() {
        response.close();
    }
}
