package backup

/**
 * A merged lambda as SwitchingProvider builds it (binding 174: `BackupLambdas(26)`, handed to the
 * keyword anchor source). [id] names the body; its receivers keep it untyped and no body of it
 * stands in the tree, so it only carries the id.
 */
class BackupLambdas(val id: Int)
