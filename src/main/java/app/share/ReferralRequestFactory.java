/*
 * Builds a GENERIC-platform share message from the session's deep link and referral code, and
 * keeps the share context on the result.
 */
package app.share;

import app.affirmation.core.CommonUtils;

public final class ReferralRequestFactory {
    public final ShareMessage createRequest(SessionShareContext shareInfo) {
        SharePlatform mode = SharePlatform.GENERIC;
        String text = CommonUtils.buildShareMessage(shareInfo.getDeepLink(), shareInfo.getReferralCode());
        return new ShareMessage(text, mode, text.length() <= Integer.MAX_VALUE, shareInfo);
    }
}
