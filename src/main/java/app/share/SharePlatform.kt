package app.share

/**
 * The places a share can go. [trackingKey] is what `social_shares.platform` stores and the
 * server's attestation receives; [code] is the short form carried in share links (`&p=`), the
 * same forms that InstallReferrerManager reads back from utm_medium ("ig", "x", "tt", "gen").
 */
enum class SharePlatform(val trackingKey: String, val code: String) {
    INSTAGRAM("instagram", "ig"),
    X("x", "x"),
    TIKTOK("tiktok", "tt"),
    GENERIC("generic", "gen"),
    WHATSAPP("whatsapp", "wa"),
    SMS("sms", "sms"),
}

/** The link code of [this] platform, as share links carry it. */
fun SharePlatform.code(): String = code
