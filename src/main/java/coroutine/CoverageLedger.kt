package coroutine

/** Ledger binding the dynamic player view model keeps as its impression ledger. */
class CoverageLedger
