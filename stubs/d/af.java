// Stand-in for OkHttp's ResponseBody under the obfuscated name the app's OkGo build uses, d.af
// (that renamed copy of OkHttp is not served): it wraps a body of the served OkHttp 3.14.9.
package d;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

public class af {

    private final ResponseBody body;

    public af(ResponseBody body) {
        this.body = body;
    }

    /** The body as a character stream. */
    public Reader f() {
        return body.charStream();
    }

    /** The whole body as text. */
    public String g() throws IOException {
        return body.string();
    }
}
