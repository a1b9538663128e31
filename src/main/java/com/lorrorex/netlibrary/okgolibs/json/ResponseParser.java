/*
 * Turns the response object passed to a into a value of type T. a delegates only to parseStream,
 * using the class given to the constructor. String, JSONObject and JSONArray targets are built
 * from the text returned by g(), and every other class is read by JsonUtils through a streaming
 * JsonReader. parseBody rewrites an "rpbd" entry before parsing, parseType parses to any Type, and
 * parseWrapped unwraps ApiResponse envelopes and turns non-zero codes into exceptions.
 */
package com.lorrorex.netlibrary.okgolibs.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.lorrorex.netlibrary.okgolibs.response.ApiResponse;
import com.lorrorex.netlibrary.okgolibs.response.BaseResponse;

import d.ae;
import d.af;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser<T> implements com.lzy.a.d.b_2<T> {

    /**
     * Set only by the Type constructor, and a does not read it.
     */
    private Type genericType;
    /**
     * The target class for a. When it is null, as after the no-argument or Type constructor,
     * parseStream returns null.
     */
    private Class<T> clazz;

    public ResponseParser() {}

    public ResponseParser(Type type) {
        this.genericType = type;
    }

    public ResponseParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T a(ae response) throws Throwable {
        return parseStream(response, clazz);

    }

    /**
     * 非流的方式
     */
    private T parseBody(ae response, Class<?> clz) throws Exception {
        af body = response.h();
        if (body == null) return null;
        T t = null;

        String json = body.g();
        if(json == null) return t;
        JsonParser parser = new JsonParser();
        // The text must be a JSON object at the top level, otherwise this cast throws
        // ClassCastException.
        JsonObject jsonObject = (JsonObject)parser.parse(json);
        if(jsonObject.has("rpbd")){
            JSONObject jo = new JSONObject(json);
            Iterator it = jo.keys();
            while(it.hasNext()){
                String key = it.next().toString();
                if(key.equals("rpbd")){
                    Object obj = jo.get(key);
                    // For an object or array under rpbd, rpbdImpl receives the structure itself,
                    // and rpbd is overwritten with the result of getString on that key.
                    if(obj instanceof JSONObject || obj instanceof JSONArray){
                        jo.put("rpbd", jo.getString(key));
                        jo.put("rpbdImpl", obj);
                        json = jo.toString();
                        break;
                    }else{
                        // Otherwise the rpbd value is taken as text holding JSON: it is parsed and
                        // stored pretty-printed, as a string, under rpbdImpl, while rpbd is left
                        // as it was.
                        String rpbdStr = jo.getString(key);
                        JsonParser p = new JsonParser();
                        JsonElement el = p.parse(rpbdStr);
                        String jsonStr = new GsonBuilder().setPrettyPrinting()
                                .create().toJson(el);
                        jo.put("rpbdImpl", jsonStr);
                        json = jo.toString();
                    }
                }
            }
        }
        // The three special targets get the possibly rewritten text, and any other class is parsed
        // through the shared Gson.
        if (clz == String.class) {
            t = (T) json;
        } else if (clz == JSONObject.class) {
            t = (T) new JSONObject(json);
        } else if (clz == JSONArray.class) {
            t = (T) new JSONArray(json);
        } else {
            t = (T) JsonUtils.fromJson3(json, clz);
        }
        return t;
    }

    /**流解析的方式*/
    private T parseStream(ae response, Class<?> clz) throws Exception {
        if (clz == null) return null;
        af body = response.h();
        if (body == null) return null;
        // Built before the branch but used only on the Gson path; the String and org.json targets
        // read the g() text instead.
        JsonReader jsonReader = new JsonReader(body.f());
        T t = null;
        if (clz == String.class) {
            t = (T) body.g();
        } else if (clz == JSONObject.class) {
            JSONObject jsonObject = new JSONObject(body.g());
            t = (T)jsonObject;
        } else if (clz == JSONArray.class) {
            JSONArray jsonArray = new JSONArray(body.g());
            t = (T)jsonArray;
        } else {
            t = JsonUtils.fromJson6(jsonReader, clz);
        }
        response.close();
        return t;
    }

    private T parseType(ae response, Type type) throws Exception {
        if (type == null) return null;
        af body = response.h();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.f());
        T t = JsonUtils.fromJson6(jsonReader, type);
        response.close();
        return t;
    }

    /**处理外部包装的Json*/
    private T parseWrapped(ae response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        af body = response.h();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.f());
        //获取最外层的原始类型
        Type typeW = type.getRawType();

        //获取第一个泛型参数的实际类型
        Type typeP = type.getActualTypeArguments()[0];

        // Only ApiResponse envelopes get their code checked, and any other parameterized type is
        // parsed as it stands.
        if (typeW != ApiResponse.class) {
            //没有内部code ，msg，直接返回类对象
            T t2 = JsonUtils.fromJson6(jsonReader, type);
            response.close();
            return t2;
        }
        // ApiResponse<Void> is read as a BaseResponse and converted, so data stays null and the
        // code is not checked.
        if (typeP == Void.class) {
            BaseResponse baseResponse = JsonUtils.fromJson6(jsonReader, BaseResponse.class);
            response.close();
            return (T) baseResponse.toApiResponse();
        } else {
            ApiResponse apiResponse = JsonUtils.fromJson6(jsonReader, type);
            response.close();
            int code = apiResponse.code;
            // Code 0 returns the envelope, and 104 and 105 throw fixed messages. Any other code
            // throws a message carrying both code and msg; for example, code 3 with msg "x" yields
            // a message containing 3 and x.
            if (code == 0) {
                return (T) apiResponse;
            } else if (code == 104) {
                throw new IllegalStateException("用户授权信息无效");
            } else if (code == 105) {
                throw new IllegalStateException("用户收取信息已过期");
            } else {
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + apiResponse.msg);
            }
        }
    }

}
