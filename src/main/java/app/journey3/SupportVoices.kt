package app.journey3

/** Which support voices play beside the main voice. */
enum class SupportVoices {
    OFF, DANU, ERIU, BOTH, SECONDARY, OWN, ALL, Off, Mist, Guide, Both;
}
