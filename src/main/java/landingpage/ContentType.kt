package landingpage

/** What a landing page shows: an influencer's post when the link carries post text, else an affirmation. */
enum class ContentType {
    AFFIRMATION,
    INFLUENCER_POST,
}
