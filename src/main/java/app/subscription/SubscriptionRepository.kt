package app.subscription

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The subscriptions behind influencer content, which the landing page asks about before playing a shared clip. It
 * holds no subscriptions yet: every influencer's content is open (see InfluencerPurchaseCheckJob).
 */
@Singleton
class SubscriptionRepository @Inject constructor()
