/*
 * Reflection and body helpers for a converter. hasAnnotation scans an annotation array, getRawType
 * reduces any generic Type to its erased Class, and readBody buffers a whole response body in
 * memory. The class is package-private with a private constructor, so only code in the same
 * package calls these static methods.
 */
package com.galvovex.lib_framework.network.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Helpers for ApiConverterFactory (Retrofit keeps its own copies package-private).
 */
final class RetrofitUtils {

    private RetrofitUtils() {
    }

    static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation annotation : annotations) {
            // isInstance also matches subclasses, and the first match ends the scan.
            if (type.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // Recurses on the component type, then builds a zero-length array only to get its
            // class: List<String>[] gives List[].class.
            return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            // Type variables and wildcards have no single class, so they erase to Object.
            return Object.class;
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /** A copy of the body held in memory, usable after the network body is closed. */
    static ResponseBody readBody(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        // The copy keeps the original content type and length; the original body is not closed
        // here.
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}
