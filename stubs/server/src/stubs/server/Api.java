package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the app's own API under /api/v1/: stores telemetry events, feedback, bug and crash
 * reports and referral registrations, installs and redeems, and answers later calls from them;
 * serves the feature/update manifest, the bundle manifest and the unlock schedule from its data
 * files. Entitlement, subscription, Stripe, promo, trial, loyalty, voice-journey and social-attest
 * paths answer as for a device that has paid for nothing: they grant no premium.
 */
final class Api {
    private final Map<String, List<Map<String, Object>>> stored = new LinkedHashMap<>();

    synchronized List<Map<String, Object>> stored(String kind) {
        return new ArrayList<>(stored.getOrDefault(kind, List.of()));
    }

    private synchronized int store(String kind, Map<String, Object> record) {
        List<Map<String, Object>> list = stored.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(record);
        return list.size();
    }

    StubServer.Reply handle(String method, String path, Map<String, String> query, String body,
                            String deviceHeader, HttpExchange ex, Content content) throws IOException {
        if (method.equals("GET")) return get(path, query, content);
        if (!method.equals("POST")) return json(405, Json.obj("error", "Method not allowed"));
        if (path.equals("crashes/report")) {
            int n = store("crash_reports", Json.obj("report_name", ex.getRequestHeaders().getFirst("X-Report-Name"),
                    "device_hash", deviceHeader, "app_version", ex.getRequestHeaders().getFirst("X-App-Version"), "report", body));
            return ok(Json.obj("stored", true, "id", "CR-" + n));
        }
        if (path.equals("events/batch")) {
            List<?> events = (List<?>) Json.parse(body);
            for (Object e : events) store("events", asMap(e));
            return ok(Json.obj("accepted", (long) events.size()));
        }
        Map<String, Object> in = Json.object(body.isBlank() ? "{}" : body);
        String device = str(in.get("device_hash"), str(in.get("device_id_hash"), deviceHeader));
        switch (path) {
            case "events":
                store("events", in);
                return ok(Json.obj("accepted", 1L));
            case "feedback/general":
                return ok(Json.obj("success", true, "message", "Thank you for your feedback",
                        "reference_id", "FB-" + store("feedback", in)));
            case "feedback/bug-report":
                return ok(Json.obj("success", true, "reference_id", "BUG-" + store("bug_reports", in)));
            case "referral/register":
                return register(in, device);
            case "referral/install":
                store("referral_installs", in);
                return ok(Json.obj("recorded", true, "known_code", owner(code(in)) != null));
            case "referral/redeem":
                return redeem(in, device);
            case "entitlement/erase":
                return ok(Json.obj("status", "erased", "message", "Erased " + erase(device) + " stored records"));
            case "entitlement/recover":
                // No purchase is held for any e-mail or customer, so no code is sent.
                if (in.containsKey("email")) return json(404, Json.obj("error", "No purchase found for this email"));
                return ok(unpaid());
            case "entitlement/verify":
            case "entitlement/recover/verify":
                return ok(unpaid());
            case "subscription/devices":
                return ok(Json.obj("max_devices", 0L, "devices", List.of()));
            case "code/resolve":
                return ok(Json.obj("kind", "unknown"));
            case "promo/redeem":
                return json(404, Json.obj("error", "Unknown promo code"));
            case "trial/milestone/eligibility":
                return ok(Json.obj("eligible", false));
            case "trial/milestone/claim":
                return ok(Json.obj("granted", false));
            case "voice-journey/status":
                return ok(Json.obj("unlocked", false));
            case "voice-journey/redeem":
                return ok(Json.obj("success", false, "message", "Unknown code", "error_code", "INVALID_CODE"));
            case "voice-journey/confirm":
                return ok(Json.obj("success", false, "message", "No payment found", "error_code", "PAYMENT_NOT_FOUND"));
            case "social/attest":
                store("social_attestations", in);
                return ok(Json.obj("valid", false, "message", "Social posts are not verified here"));
            default:
                if (path.startsWith("stripe/create-") || path.equals("stripe/customer-session")
                        || path.equals("stripe/setup-intent")) {
                    return json(403, Json.obj("error", "Payments are not available"));
                }
                if (path.startsWith("stripe/") || path.startsWith("subscription/")) {
                    return json(404, Json.obj("error", "No active subscription"));
                }
                if (path.equals("trial/milestone/mint") || path.startsWith("loyalty/")) {
                    return json(403, Json.obj("error", "Not eligible"));
                }
                throw new FileNotFoundException(path);
        }
    }

    private StubServer.Reply get(String path, Map<String, String> query, Content content) throws IOException {
        String device = query.getOrDefault("device_hash", "");
        if (path.equals("health")) return ok(Json.obj("status", "ok", "stripe_publishable_key", ""));
        if (path.startsWith("manifest/")) return ok(Json.parse(content.read("app-manifest.json")));
        if (path.equals("bundles/manifest")) return ok(Json.parse(content.read("bundles.json")));
        if (path.equals("content/unlock-schedule")) return ok(unlockSchedule(content));
        if (path.equals("referral/stats")) return ok(referralStats(device));
        if (path.equals("referral/reward")) {
            return ok(Json.obj("has_reward", false, "discount_percent", 0L, "message", "", "days_remaining", 0L));
        }
        if (path.equals("loyalty/standing")) {
            return ok(Json.obj("tenure_days", 0L, "discount_percent", 0L, "is_superuser", false, "tier", "FREE"));
        }
        if (path.startsWith("subscription/trial-eligible/")) return ok(Json.obj("eligible", false));
        if (path.startsWith("subscription/details/")) {
            return ok(Json.obj("device_id_hash", path.substring("subscription/details/".length()), "tier", "FREE",
                    "status", "none", "subscription_status", "", "cancel_at_period_end", false));
        }
        throw new FileNotFoundException(path);
    }

    /** An entitlement for a device that has paid for nothing. */
    private static Map<String, Object> unpaid() {
        return Json.obj("tier", "FREE", "expires_at_ms", null, "is_trialing", false, "trial_ends_at_ms", null,
                "provider_source", "none", "signature", "", "server_timestamp_ms", System.currentTimeMillis(),
                "pending_messages", List.of());
    }

    /** Entries unlock by months of paid tenure; an unpaid device has none, so only month 0 is open. */
    private static Map<String, Object> unlockSchedule(Content content) throws IOException {
        Map<String, Object> schedule = Json.object(content.read("unlock-schedule.json"));
        List<Object> entries = new ArrayList<>();
        for (Object o : (List<?>) schedule.get("entries")) {
            Map<String, Object> e = new LinkedHashMap<>(asMap(o));
            e.put("unlocked", ((Number) e.get("milestone_month")).intValue() <= 0);
            e.put("unlocks_at_ms", null);
            entries.add(e);
        }
        return Json.obj("version", schedule.get("version"), "signature", "", "entries", entries);
    }

    private synchronized StubServer.Reply register(Map<String, Object> in, String device) {
        String code = code(in);
        if (code.isEmpty()) return json(400, Json.obj("error", "referral_code is required"));
        String owner = owner(code);
        if (owner != null && !owner.equals(device)) return json(409, Json.obj("error", "Referral code already taken"));
        if (owner == null) store("referral_registrations", Json.obj("referral_code", code, "device_hash", device));
        return ok(Json.obj("registered", true, "referral_code", code));
    }

    /** Checks the code against the registrations; success records the redeem and grants no premium. */
    private synchronized StubServer.Reply redeem(Map<String, Object> in, String device) {
        String code = code(in);
        String owner = owner(code);
        String reason = owner == null ? "invalid_code" : owner.equals(device) ? "self_referral"
                : stored("referral_redeems").stream().anyMatch(r -> Objects.equals(r.get("device_hash"), device))
                ? "already_redeemed" : null;
        if (reason != null) return ok(Json.obj("success", false, "reason", reason));
        store("referral_redeems", Json.obj("referral_code", code, "device_hash", device));
        return ok(Json.obj("success", true));
    }

    private synchronized Map<String, Object> referralStats(String device) {
        String code = "";
        for (Map<String, Object> r : stored("referral_registrations")) {
            if (r.get("device_hash").equals(device)) code = (String) r.get("referral_code");
        }
        List<Object> referred = new ArrayList<>();
        for (String kind : new String[] {"referral_installs", "referral_redeems"}) {
            for (Map<String, Object> r : stored(kind)) {
                Object who = r.get("device_hash");
                if (!code.isEmpty() && code.equals(code(r)) && !device.equals(who) && !referred.contains(who)) referred.add(who);
            }
        }
        return Json.obj("total_referrals", (long) referred.size(), "earned_rewards", 0L, "pending_rewards", 0L,
                "referral_code", code);
    }

    private synchronized String owner(String code) {
        for (Map<String, Object> r : stored("referral_registrations")) {
            if (r.get("referral_code").equals(code)) return (String) r.get("device_hash");
        }
        return null;
    }

    /** Drops every stored record of the device (crash reports carry only its first 8 characters). */
    private synchronized int erase(String device) {
        int n = 0;
        for (List<Map<String, Object>> list : stored.values()) {
            int before = list.size();
            list.removeIf(r -> {
                String d = str(r.get("device_hash"), str(r.get("device_id_hash"), ""));
                return !d.isEmpty() && device != null && device.startsWith(d);
            });
            n += before - list.size();
        }
        return n;
    }

    private static String code(Map<String, Object> in) {
        return str(in.get("referral_code"), "").trim().toLowerCase(java.util.Locale.ROOT);
    }

    private static String str(Object v, String fallback) {
        return v instanceof String && !((String) v).isBlank() ? (String) v : fallback;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (!(o instanceof Map)) throw new IllegalArgumentException("JSON object expected");
        return (Map<String, Object>) o;
    }

    private static StubServer.Reply ok(Object value) {
        return StubServer.Reply.json(200, value);
    }

    private static StubServer.Reply json(int status, Object value) {
        return StubServer.Reply.json(status, value);
    }
}
