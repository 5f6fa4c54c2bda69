package recommend

/** Binding 230, handed to RecommendationService (SuggestionGenerator); nothing calls a member of it. */
class SessionAnalyzer
