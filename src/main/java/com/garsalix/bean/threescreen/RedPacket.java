package com.garsalix.bean.threescreen;

/**
 * 红包雨中的红包
 */
public class RedPacket {
}
