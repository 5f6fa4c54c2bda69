package platform

/**
 * A merged lambda as SwitchingProvider builds it: `PlatformLambdas(conceptFacetProvider, 28)` for
 * JourneyAssembler's `facetLambdas`, `PlatformLambdas(mappingsLoader, 27)` for ConceptFacetProvider.
 * [id] names the body and [receiver] is what it captured; its receivers keep it untyped and no body
 * of it stands in the tree.
 */
class PlatformLambdas(val receiver: Any?, val id: Int)
