/*
 * Supplies Retrofit converters for raw request and response types (ResponseBody, String,
 * MultipartBody.Part and Void), plus String-to-String for parameters. Each method checks the type
 * in turn and returns null for anything else, which lets Retrofit ask the next registered factory.
 * The nested converters are stateless singletons whose convert casts the input and delegates to a
 * typed helper.
 */
package com.galvovex.lib_framework.network.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

/**
 * 自定义Converter
 */
public class ApiConverterFactory extends Converter.Factory {

    /**
     * No charset is given, so OkHttp encodes String request bodies as UTF-8.
     */
    static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * Returns a {@link Converter} from {@link ResponseBody} to {@code type}, or {@code null} if
     * {@code type} cannot be handled by this factory.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A @Streaming method gets the live body, so the caller can read it incrementally and must
        // close it. Any other ResponseBody is read through RetrofitUtils.readBody and the original
        // is closed.
        if (type == ResponseBody.class) {
            if (RetrofitUtils.hasAnnotation(annotations, Streaming.class)) {
                return ResponseBodyPassThroughConverter.INSTANCE;
            }
            return ResponseBodyReadConverter.INSTANCE;
        }
        if (type == String.class) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {
                    return readString((ResponseBody) value);
                }

                public String readString(ResponseBody value) throws IOException {
                    // ResponseBody.string() reads the whole body into memory and closes it, so no
                    // explicit close is needed.
                    return value.string();
                }
            };
        }
        if (type == MultipartBody.Part.class) {
            return ResponseBodyPassThroughConverter.INSTANCE;
        }
        // Void results still need the body closed, which VoidResponseConverter does before
        // returning null.
        if (type == Void.class) {
            return VoidResponseConverter.INSTANCE;
        }
        // Returning null is not an error: Retrofit then tries the factories registered after this
        // one.
        return null;
    }

    /**
     * Returns a {@link Converter} for {@code type} to {@link RequestBody} or {@code null} if {@code
     * type} cannot be handled by this factory.
     *
     * @return the request body converter.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Any RequestBody subtype, checked on the raw type so generic parameter types still match,
        // is sent unchanged.
        if (RequestBody.class.isAssignableFrom(RetrofitUtils.getRawType(type))) {
            return RequestBodyPassThroughConverter.INSTANCE;
        }
        if (type == String.class) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {
                    return toRequestBody((String) value);
                }

                public RequestBody toRequestBody(String value) throws IOException {
                    return RequestBody.create(TEXT_PLAIN, value);
                }
            };
        }
        if (type == MultipartBody.Part.class) {
            return RequestBodyPassThroughConverter.INSTANCE;
        }
        return null;
    }

    /**
     * Returns a {@link Converter} for {@code type} to {@link String} or {@code null} if {@code type}
     * cannot be handled by this factory.
     *
     * @return the string converter.
     */
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only String is handled for parameter-to-string conversion and is returned as is; other
        // types fall through to later factories.
        if (type == String.class) {
            return StringBodyConverter.INSTANCE;
        }
        return null;
    }


    /**
     * Reads the body via RetrofitUtils.readBody and closes the original in finally, so the
     * connection is released even when reading throws.
     */
    static final class ResponseBodyReadConverter implements Converter {
        static final ResponseBodyReadConverter INSTANCE = new ResponseBodyReadConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return unwrapBody((ResponseBody) value);
        }

        public ResponseBody unwrapBody(ResponseBody value) throws IOException {
            try {
                return RetrofitUtils.readBody(value);
            } finally {
                value.close();
            }
        }
    }

    /**
     * Returns the ResponseBody untouched; ownership and closing pass to the caller.
     */
    static final class ResponseBodyPassThroughConverter implements Converter {
        static final ResponseBodyPassThroughConverter INSTANCE = new ResponseBodyPassThroughConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return passThrough((ResponseBody) value);
        }

        public ResponseBody passThrough(ResponseBody value) throws IOException {
            return value;
        }
    }

    static final class RequestBodyPassThroughConverter implements Converter {
        static final RequestBodyPassThroughConverter INSTANCE = new RequestBodyPassThroughConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return passThrough((RequestBody) value);
        }

        public RequestBody passThrough(RequestBody value) throws IOException {
            return value;
        }
    }

    /**
     * Closes the body to free the connection and yields null, the only Void value.
     */
    static final class VoidResponseConverter implements Converter {
        static final VoidResponseConverter INSTANCE = new VoidResponseConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return discard((ResponseBody) value);
        }

        public Void discard(ResponseBody value) throws IOException {
            value.close();
            return null;
        }
    }

    /**
     * Identity converter for String parameters.
     */
    static final class StringBodyConverter implements Converter {
        static final StringBodyConverter INSTANCE = new StringBodyConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return passThrough((String) value);
        }

        public String passThrough(String value) throws IOException {
            return value;
        }
    }
}
