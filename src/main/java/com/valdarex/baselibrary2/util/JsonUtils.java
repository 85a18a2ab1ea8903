/*
 * Thin wrappers over fastjson's JSON class. Objects are serialized to JSON text, and text is
 * parsed back into a class, a generic Type, a TypeReference or a list through one place.
 */
package com.valdarex.baselibrary2.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON 读写（fastjson，按 @JSONField 命名）
 */
public class JsonUtils {

  private JsonUtils() {

  }

  public static String toJson(Object object) {
    return JSON.toJSONString(object);
  }

  /**
   * With writeNull, null values are written as null instead of being left out.
   */
  public static String toJsonString(Object object, boolean writeNull) {
    return writeNull ? JSON.toJSONString(object, SerializerFeature.WriteMapNullValue)
        : JSON.toJSONString(object);
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return JSON.parseObject(json, clazz);
  }

  public static <T> T fromJson(String json, Type type) {
    return JSON.parseObject(json, type);
  }

  /**
   * An anonymous subclass such as new TypeReference<List<Role>>(){} keeps the generic argument
   * that a Class cannot carry, so nested elements parse as that type instead of as plain JSON
   * objects.
   */
  public static <T> T fromJson(String json, TypeReference<T> typeReference) {
    return JSON.parseObject(json, typeReference);
  }

  /**
   * Expects JSON array text; each element becomes an instance of clazz.
   */
  public static <T> List<T> toList(String json, Class<T> clazz) {
    return JSON.parseArray(json, clazz);
  }
}
