package app.journey3

/** The reference voices a segment is recorded in (PM, PF, SF, FF, the user's own U* voices) and the older voice names the code still reads. */
enum class ReferenceVoice {
    PM, PF, SF, FF, UM, UF, US, UY, I, I_PRO, YOU, YOU_PRO, MALE, MALE_DEEP, FEMALE, CHILD, ANIME, WHISPER, INVOKE, NONE;

    /** Only the four reference voices PM, PF, SF and FF have a toggle; every other voice always plays. */
    fun isAlwaysEnabled(): Boolean = this != PM && this != PF && this != SF && this != FF

    /** The U* voices are the user's own recordings. */
    fun isUserRecording(): Boolean = this == UM || this == UF || this == US || this == UY
}
