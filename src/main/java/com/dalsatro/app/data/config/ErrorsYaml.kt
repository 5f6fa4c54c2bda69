/*
 * Holds the wording for error messages and their retry and back buttons as a serializable data
 * class, so decoded config can replace any string by key.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map to properties through SerialName, while generic, unknown and retry use their
 * own names as keys. Any key missing from the input keeps its default text, and the {brand} token
 * is left as literal text here.
 */
@Serializable
data class ErrorsYaml(
    @SerialName("assembly_failed")      val assemblyFailed:     String = "We were full sure we tested this...so soz!",
    @SerialName("playback_failed")      val playbackFailed:     String = "Audio maushup — give it another lash!",
    @SerialName("recording_failed")     val recordingFailed:    String = "Recording maushup — so soz!",
    @SerialName("network_error")        val networkError:       String = "Network maushup - check your internet conmaushion?",
    val generic:                                                        String = "Oops! Something unexpected maushed",
    @SerialName("something_went_wrong") val somethingWentWrong: String = "Something went wrong with {brand}, and it's all your fault",
    val unknown:                                                        String = "Unknown maush error",
    val retry:                                                          String = "Retry",
    @SerialName("go_back")              val goBack:             String = "Go Back",
)
