package xauth

/** The referral token binding (SwitchingProvider id 162); nothing calls a member of it. */
class ReferralTokenStore
