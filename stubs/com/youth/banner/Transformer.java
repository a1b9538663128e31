// Stand-in for youth Banner 1.x's com.youth.banner.Transformer (not served): the page animations
// of a banner; the app uses only the default slide.
package com.youth.banner;

public enum Transformer {
    Default
}
