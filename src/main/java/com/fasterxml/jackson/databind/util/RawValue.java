/*
 * Wraps a value that is written to JSON output as-is rather than encoded as a string. serialize
 * and writeValue pass a JsonSerializable value on to its own logic or to the generator. Any other
 * value goes to writeUntyped, which writes a SerializableString directly and anything else as its
 * String.valueOf text. Equality and hashing follow the wrapped value.
 */
package com.fasterxml.jackson.databind.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;

public class RawValue
        implements JsonSerializable {
    /**
     * The one constructor stores a String, but the field is protected and typed Object, and each
     * method branches on SerializableString or JsonSerializable.
     */
    protected Object value;

    public RawValue(String str) {
        value = str;
    }

    /**
     * Values that are neither SerializableString nor JsonSerializable are written as text via String.valueOf, so a
     * null value writes the text "null".
     */
    protected void writeUntyped(JsonGenerator jgen)
            throws IOException {
        if (value instanceof SerializableString) {
            jgen.writeRawValue((SerializableString) value);
            return;
        } else {
            jgen.writeRawValue(String.valueOf(value));
            return;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RawValue)) {
            return false;
        }
        o = (RawValue) o;
        // Reference equality also covers both values being null, which the null check below would
        // otherwise reject.
        if (value == ((RawValue) o).value) {
            return true;
        }
        if (value == null || !value.equals(((RawValue) o).value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public void serialize(JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        if (value instanceof JsonSerializable) {
            ((JsonSerializable) value).serialize(jgen, provider);
            return;
        } else {
            writeUntyped(jgen);
            return;
        }
    }

    @Override
    public void serializeWithType(JsonGenerator jgen, SerializerProvider provider, TypeSerializer typeSer)
            throws IOException {
        if (value instanceof JsonSerializable) {
            ((JsonSerializable) value).serializeWithType(jgen, provider, typeSer);
            return;
        } else {
            // A SerializableString value is written like a plain serialize call, with no type information added.
            if (value instanceof SerializableString) {
                serialize(jgen, provider);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Unlike serialize, a JsonSerializable value goes through jgen.writeObject here instead of its
     * own serialize method.
     */
    public void writeValue(JsonGenerator jgen)
            throws IOException {
        if (value instanceof JsonSerializable) {
            jgen.writeObject(value);
            return;
        } else {
            writeUntyped(jgen);
            return;
        }
    }

    @Override
    public String toString() {
        String s;
        if (value == null) {
            s = "NULL";
        } else {
            s = value.getClass().getName();
        }
        // Only the class name is shown, never the content; a String value gives "[RawValue of type
        // java.lang.String]".
        return String.format("[RawValue of type %s]", new Object[]{s});
    }
}
