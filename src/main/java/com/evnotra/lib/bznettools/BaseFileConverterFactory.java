/*
 * Wraps Retrofit request and response bodies around a JSON envelope. Each response body is read as
 * an object with error_code, count, error_message and data. Only data is parsed into the type
 * Retrofit asks for, and it is returned in a BaseFiled together with the other envelope fields and
 * the raw JSON text. Request parameters annotated with TEntity become form-encoded bodies, and all
 * others go to a GsonConverterFactory built on the same Gson instance.
 */
package com.evnotra.lib.bznettools;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFileConverterFactory extends Converter.Factory {

    public static BaseFileConverterFactory createDefault() {
        return create(new Gson());
    }

    public static BaseFileConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new BaseFileConverterFactory(gson);
    }

    private final Gson gson;

    private final GsonConverterFactory gsonConverterFactory;

    private BaseFileConverterFactory(Gson gson) {
        this.gson = gson;
        gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This converter is returned for every type, so no later converter factory is asked about
        // response bodies; the requested type is applied only to the data field.
        return new ResponseBodyConverter(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the parameter's own annotations are checked, so a TEntity annotation on the method
        // does not switch to form encoding.
        for (Annotation annotation : parameterAnnotations) {
            if (annotation instanceof TEntity) {
                return new TEntity2RequestBodyConverter();
            }
        }
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    private static final class ResponseBodyConverter
            implements Converter<ResponseBody, BaseFiled> {

        private final Gson gson;
        Type type;

        ResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public BaseFiled convert(ResponseBody value) throws IOException {
            try {
                String json = value.string();
                // The envelope is parsed first with data kept as a raw JsonElement, because its
                // shape is known only from the type this converter was created with.
                BaseFiledX baseFiledX = gson.fromJson(json, BaseFiledX.class);
                Object object = this.gson.fromJson(baseFiledX.data, this.type);//转换成Object真实对象
                BaseFiled baseFiled = new BaseFiled();
                baseFiled.data = object;
                baseFiled.error_code = baseFiledX.error_code;
                baseFiled.error_message = baseFiledX.error_message;
                baseFiled.count = baseFiledX.count;
                baseFiled.jsonX = json; //返回json
                return baseFiled;
            } catch (Exception e) {
                Log.e(ResponseBodyConverter.class.getSimpleName(), e + "\n" + value);
                throw e;
            } finally {
                value.close();
            }
        }
    }

    private final static class TEntity2RequestBodyConverter implements Converter<Object, RequestBody> {

        @Override
        public RequestBody convert(Object value) {
            // The value is round-tripped through JSON into a map of strings: an object with name
            // "x" and count 5 gives {"name":"x","count":5}, which Gson reads back as "x" and "5",
            // so the form fields are name=x and count=5; null fields are left out by the default
            // Gson.
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map objMap = gson.fromJson(gson.toJson(value), type);
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) objMap.entrySet())) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
    }

    /**
     * Mirror of the envelope used only for parsing; data stays a JsonElement until the target type
     * is applied.
     */
    private static class BaseFiledX implements Serializable {

        public int error_code;
        public int count;
        public String error_message;
        public JsonElement data;
    }
}
