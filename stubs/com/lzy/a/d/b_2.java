// Stand-in for OkGo's Converter under the obfuscated name the app uses, com.lzy.a.d.b_2 (OkGo is
// not served): turns an HTTP response into the callback's type.
package com.lzy.a.d;

import d.ae;

public interface b_2<T> {
    T a(ae response) throws Throwable;
}
