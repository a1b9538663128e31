// Stand-in for DanmakuFlameMaster's AndroidDisplayer (part of the obfuscated package
// master.flame.danmaku.b.b.a the app uses; not served): the margins of the danmaku rows.
package master.flame.danmaku.b.b.a;

public class a {

    int topMargin;
    int rowMargin;

    /** Top margin and margin between rows, in pixels. */
    public void a(int topMargin, int rowMargin) {
        this.topMargin = topMargin;
        this.rowMargin = rowMargin;
    }
}
