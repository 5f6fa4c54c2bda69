package app.zendavan

/**
 * One row of QrUtils.EC_BLOCKS under the field names QrEncoder reads: [flags] is the EC bytes per
 * block, [targetWidth] and [targetHeight] the group 1 block count and length, [width] and
 * [height] the group 2 block count and length.
 */
class EcBlockInfo {
    var flags: Int = 0
    var targetWidth: Int = 0
    var targetHeight: Int = 0
    var width: Int = 0
    var height: Int = 0
}
