package app.share;

import app.affirmation.core.CommonUtils;

public final class ReferralRequestFactory {
    /**
     * Builds the message from the referral link and redeem code. The platform is always GENERIC,
     * and shareInfo must not be null.
     */
    public static ShareMessage createRequest(ReferralRequestFactory referralRequestFactory, SessionShareContext shareInfo, int i) {
        SharePlatform mode = SharePlatform.GENERIC;
        if ((i & 4) != 0) {
            ShareAudience audience = ShareAudience.PRIVACY_MAXIMALIST;
        }
        String text = CommonUtils.buildShareMessage(shareInfo.referralLink, shareInfo.redeemCode);
        ShareOrigin origin = ShareOrigin.REFERRAL;
        return new ShareMessage(text, mode, text.length() <= Integer.MAX_VALUE, shareInfo);
    }
}
