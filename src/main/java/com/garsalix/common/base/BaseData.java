/*
 * Abstract response base that adds rpco and msg fields to NetResponse and wraps two JSON helpers,
 * GsonUtil for plain conversion and GsonExposeUtil for expose conversion. The executeExpose
 * methods chain them, parsing text into the given class with the expose helper and serializing the
 * result back to text with it.
 */
package com.garsalix.common.base;

import com.lorrorex.netlibrary.http.NetResponse;
import com.garsalix.common.util.GsonExposeUtil;
import com.garsalix.common.util.GsonUtil;

public abstract class BaseData extends NetResponse {
    public int rpco;
    public String msg;

    public BaseData() {

    }



    public <T> T gsonToBean(String gsonString, Class<T> cls) {
        return GsonUtil.GsonToBean(gsonString, cls);
    }

    public String gsonToString(Object o) {
        return GsonUtil.GsonString(o);
    }

    public <T> T gsonToExposeBean(String gsonString, Class<T> cls) {
        return GsonExposeUtil.GsonToBean(gsonString, cls);
    }

    public String gsonToExposeString(Object o) {
        return GsonExposeUtil.GsonString(o);
    }


    public <T> T executeInner(String j, Class<T> cls) {
        return gsonToBean(j, cls);
    }

    public String executeExposeInnerStr(String j, Class cls) {

        return gsonToExposeString(gsonToExposeBean(j, cls));
    }

    /**
     * Unlike the other overloads, this one passes the expose-serialized text through gsonToString
     * a second time.
     */
    public String executeExposeInnerStr(Object j) {

        return gsonToString(gsonToExposeString(j));
    }

    public String executeExposeInnerJ(String j, Class cls) {

        return gsonToExposeString(gsonToExposeBean(j, cls));
    }

    public String executeExposeInnerJ(Object j) {

        return gsonToExposeString(j);
    }


    @Override
    public String toString() {
        // Prints the inherited code and message fields, not rpco or msg.
        return "BaseData{\n" +
                "\tcode='" + code + '\'' + "\n" +
                "\tmessage='" + message + '\'' + "\n" +
                '}';
    }
}
