package recommend

/** Binding 229, handed to RecommendationService (SuggestionGenerator); nothing calls a member of it. */
class SessionRecommender
