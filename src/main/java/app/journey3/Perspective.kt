package app.journey3

/** The grammatical person an affirmation is spoken in. */
enum class Perspective {
    I, You, YOU, FIRST_PERSON, SECOND_PERSON;
}
