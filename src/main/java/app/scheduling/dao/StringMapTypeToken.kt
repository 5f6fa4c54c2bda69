package app.scheduling.dao

import com.google.gson.reflect.TypeToken

/** Token for Map<String, String> deserialization */
class StringMapTypeToken : TypeToken<Map<String, String>>()
