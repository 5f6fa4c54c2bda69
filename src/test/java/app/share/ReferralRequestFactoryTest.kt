/*
 * Builds share messages with ReferralRequestFactory from a SessionShareContext and checks the text
 * for the link and the invite-code paragraph. The first case passes both a code and a link. The
 * second passes a blank link and no code, so the text must fall back to the install link and leave
 * out the invite-code wording.
 */
package app.share

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session-summary share text: the invite link and the upper-cased code, or the install link alone. */
class ReferralRequestFactoryTest {
    @Test
    fun messageCarriesLinkAndUpperCasedCode() {
        val context = SessionShareContext(journeyName = "Calm", deepLink = "https://share.example/install?ref=ab12cd34", referralCode = "ab12cd34")
        val message = ReferralRequestFactory().createRequest(context)
        assertEquals(SharePlatform.GENERIC, message.platform)
        assertTrue(message.text.contains("https://share.example/install?ref=ab12cd34"))
        // The lower-case code ab12cd34 must appear upper-cased as AB12CD34, at the end of the
        // free-trial sentence.
        assertTrue(message.text.contains("AB12CD34 for a free trial."))
        assertEquals(context, message.context)
    }

    @Test
    fun blankLinkAndCodeFallBackToInstallLinkWithoutCodeParagraph() {
        // A link made of one space counts as blank here, not as a link to keep.
        val message = ReferralRequestFactory().createRequest(SessionShareContext(deepLink = " ", referralCode = null))
        assertTrue(message.text.contains("https://tidewell.example/install"))
        assertFalse(message.text.contains("invite code"))
    }
}
