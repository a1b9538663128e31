// Stand-in for OkGo's Progress model under the obfuscated name the app uses, com.lzy.a.j.e_2
// (OkGo is not served): how far a download has come.
package com.lzy.a.j;

public class e_2 {

    /** Fraction done, 0 to 1. */
    public float A;
    public long currentSize;
    public long totalSize;

    public e_2(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.A = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
