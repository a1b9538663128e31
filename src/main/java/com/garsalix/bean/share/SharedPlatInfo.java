/*
 * A share target's label, two int image values for the enabled and disabled states, and an enable
 * flag.
 */
package com.garsalix.bean.share;

/**
 * 分享平台
 */
public class SharedPlatInfo {
    public String sharedTitle;
    public int sharedImage;
    public int disenableImage;
    public boolean enable;
}
