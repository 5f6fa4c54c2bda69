/*
 * Gson type token describing Map<String, Int> for generic JSON deserialization.
 */
package app.programsettings

import com.google.gson.reflect.TypeToken

class PriorityMapToken : TypeToken<Map<String, Int>>()
