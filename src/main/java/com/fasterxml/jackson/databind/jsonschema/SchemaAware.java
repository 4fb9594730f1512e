/*
 * Declares two ways for a type to give back a JSON schema node for a given type, one of them also
 * told whether the value is optional.
 */
package com.fasterxml.jackson.databind.jsonschema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Type;

public interface SchemaAware {
    JsonNode getSchema(SerializerProvider serializerprovider, Type type) throws JsonMappingException;

    JsonNode getSchema(SerializerProvider serializerprovider, Type type, boolean isOptional) throws JsonMappingException;

}
