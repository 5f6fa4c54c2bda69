package app.scheduling.dao

import com.google.gson.reflect.TypeToken

/** Token for Map<String, Any> deserialization */
class AnyMapTypeToken : TypeToken<Map<String, Any>>()
