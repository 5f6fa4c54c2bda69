package app.scheduling.dao

import com.google.gson.reflect.TypeToken

/** Token for Map<String, String> deserialization */
class StringToStringMapTypeToken : TypeToken<Map<String, String>>()
