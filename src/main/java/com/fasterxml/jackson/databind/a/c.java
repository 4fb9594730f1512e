package com.fasterxml.jackson.databind.a;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.f;

import java.lang.reflect.Type;

/**
 * Schema lookup in two forms; the second also passes whether the described type is optional.
 */
public interface c {
    f getSchema(SerializerProvider serializerprovider, Type type) throws JsonMappingException;

    f getSchema(SerializerProvider serializerprovider, Type type, boolean isOptional) throws JsonMappingException;

}
