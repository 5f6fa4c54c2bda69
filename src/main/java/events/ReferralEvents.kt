package events

/** The referral event binding (SwitchingProvider id 152); nothing reads a member of it. */
class ReferralEvents
