package app.audio.spatial

/**
 * What a loaded HRTF provider holds: the dataset, the grid of its measured directions and an LRU
 * cache of interpolated HRIRs holding up to [convolutionLength] directions.
 */
class HrtfProviderData(hrtfData: HrtfDataset, hrtfCache: HrtfGrid, convolutionLength: Int) {
    val dataset: HrtfDataset = hrtfData
    val grid: HrtfGrid = hrtfCache
    val cache: HrirLruCache = HrirLruCache(convolutionLength)
}
