package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory state of the app server stand-in (see AppServer): accounts, lines, sessions, ECRs
 * (payment orders), uploads and device registrations, seeded from stubs/server/seed.json. All
 * access runs under the store's lock (AppServer synchronizes every request on it).
 */
public final class Store {

    static final ZoneOffset HK = ZoneOffset.ofHours(8);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final JsonObject server;
    final Map<String, JsonObject> accounts = new HashMap<>();   // by user_id
    final Map<String, JsonObject> lines = new HashMap<>();      // by mobile_info_id
    final Map<String, Session> sessions = new HashMap<>();      // by session token
    final Map<String, JsonObject> ecrs = new HashMap<>();       // by ECR number
    final Map<String, byte[]> uploads = new HashMap<>();        // by upload id
    final Map<String, JsonObject> devices = new HashMap<>();    // by device id
    final Map<String, String> reservations = new HashMap<>();   // user_id|promo code -> token
    final JsonArray feedback = new JsonArray();
    private int counter = 1000;

    /**
     * Whether the stand-in card/Octopus gateway accepts a payment. It stays false, so every
     * payment page answers "declined" and no ECR is ever paid; only a test may switch it on.
     */
    public volatile boolean gatewayAccepts = false;

    static final class Session {
        final String token, userId;
        long expiresAt;
        boolean passwordChanged;

        Session(String token, String userId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        this.server = seed.getAsJsonObject("server");
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            JsonObject acc = a.getAsJsonObject();
            accounts.put(J.s(acc, "user_id"), acc);
        }
        for (JsonElement l : seed.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            lines.put(J.s(line, "mobile_info_id"), line);
        }
    }

    static Store load(Path seedFile) throws IOException {
        String text = Files.readString(seedFile, StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    // ---- read-outs for tests ------------------------------------------------------------------

    /** Local data left on the line with this number, in MB: entitlement + top-ups - usage. */
    public synchronized int lineBalance(String msisdn) {
        JsonObject data = lineByMsisdn(msisdn).getAsJsonObject("data");
        return J.i(data, "entitle") + J.i(data, "topup") - J.i(data, "usage");
    }

    /** Outstanding bill amount of the line with this number. */
    public synchronized String outstanding(String msisdn) {
        return J.s(lineByMsisdn(msisdn).getAsJsonObject("bill"), "outstanding");
    }

    /** Lets a session run out, as if its idle time had passed. */
    public synchronized void expireSession(String token) {
        Session s = sessions.get(token);
        if (s != null) s.expiresAt = 0;
    }

    /** The link of the last verification e-mail sent for this login, or "". */
    public synchronized String verificationLink(String username) {
        return J.s(accountByUsername(username), "email_link");
    }

    public synchronized boolean ecrPaid(String ecr) {
        JsonObject e = ecrs.get(ecr);
        return e != null && J.b(e, "paid");
    }

    // ---- lookups --------------------------------------------------------------------------------

    JsonObject lineByMsisdn(String msisdn) {
        for (JsonObject line : lines.values()) {
            if (J.s(line, "msisdn").equals(msisdn)) return line;
        }
        return null;
    }

    JsonObject accountByUsername(String username) {
        for (JsonObject acc : accounts.values()) {
            if (J.s(acc, "username").equalsIgnoreCase(username)) return acc;
        }
        return null;
    }

    JsonObject accountOfLine(String mobileInfoId) {
        for (JsonObject acc : accounts.values()) {
            for (JsonElement id : acc.getAsJsonArray("lines")) {
                if (id.getAsString().equals(mobileInfoId)) return acc;
            }
        }
        return null;
    }

    /** The account of a live session, or null; every use moves the idle expiry on. */
    JsonObject accountOfSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (s.expiresAt < now) {
            sessions.remove(token);
            return null;
        }
        s.expiresAt = now + J.i(server, "session_minutes") * 60_000L;
        return accounts.get(s.userId);
    }

    String openSession(JsonObject account) {
        String token = newToken(40);
        sessions.put(token, new Session(token, J.s(account, "user_id"),
                System.currentTimeMillis() + J.i(server, "session_minutes") * 60_000L));
        return token;
    }

    // ---- ids and dates --------------------------------------------------------------------------

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    static String newToken(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static LocalDateTime now() {
        return LocalDateTime.now(HK);
    }

    static String nowStamp() {
        return now().format(STAMP);
    }

    /** First day of the next bill period for a bill day of the month ("1".."28"). */
    static LocalDate nextBillStart(String billCycle) {
        int day = billCycle.isEmpty() ? 1 : Math.min(Integer.parseInt(billCycle), 28);
        LocalDate today = now().toLocalDate();
        LocalDate start = today.withDayOfMonth(day);
        return start.isAfter(today) ? start : start.plusMonths(1);
    }

    // ---- payments ------------------------------------------------------------------------------

    /** Creates an unpaid payment order of this kind for a line and returns it. */
    JsonObject newEcr(String kind, String mobileInfoId, String amount, String jspFolder) {
        JsonObject e = new JsonObject();
        String ecr = nextId("ECR");
        e.addProperty("ecr", ecr);
        e.addProperty("kind", kind);
        e.addProperty("mobile_info_id", mobileInfoId);
        e.addProperty("amount", amount);
        e.addProperty("folder", jspFolder);
        e.addProperty("paid", false);
        e.addProperty("order_number", "");
        e.addProperty("date_create", nowStamp());
        ecrs.put(ecr, e);
        return e;
    }

    /**
     * Records the payment of an ECR and applies what was bought to the account. Called only by
     * the server's own payment page once the gateway accepted the payment.
     */
    void pay(JsonObject e, String method) {
        if (J.b(e, "paid")) return;
        e.addProperty("paid", true);
        e.addProperty("method", method);
        e.addProperty("order_number", nextId("ORD"));
        JsonObject line = lines.get(J.s(e, "mobile_info_id"));
        String kind = J.s(e, "kind");
        switch (kind) {
            case "bill": {
                JsonObject bill = line.getAsJsonObject("bill");
                double left = Math.max(0, Double.parseDouble(J.s(bill, "outstanding")) - Double.parseDouble(J.s(e, "amount")));
                bill.addProperty("outstanding", String.format("%.2f", left));
                if (left == 0) {
                    for (JsonElement b : bill.getAsJsonArray("bills")) b.getAsJsonObject().addProperty("bill_settled", "Y");
                }
                break;
            }
            case "topup": {
                JsonObject plan = J.find(seed.getAsJsonArray("topup_plan"), "data_top_up", J.s(e, "data_top_up"));
                addData(line, J.i(plan, "data"));
                break;
            }
            case "voicetopup":
                line.getAsJsonObject("acct").addProperty("unlimitedvoice_vas", "Y");
                break;
            case "daypass":
                addDaypass(line, J.s(e, "product_id"), J.i(e, "days"), J.s(e, "ecr"), Double.parseDouble(J.s(e, "amount")));
                break;
            case "idd":
                line.addProperty("idd_deposit", J.s(e, "amount"));
                line.getAsJsonObject("acct").addProperty("ecr_idd_deposit", J.s(e, "ecr"));
                break;
            default:
                break; // subscriptions, travel and mini-program orders only record the payment
        }
    }

    void addData(JsonObject line, int mb) {
        JsonObject data = line.getAsJsonObject("data");
        data.addProperty("topup", J.i(data, "topup") + mb);
    }

    void addDaypass(JsonObject line, String productId, int days, String transactionId, double total) {
        JsonObject dp = line.getAsJsonObject("daypass");
        JsonObject bal = J.find(dp.getAsJsonArray("balances"), "product_id", productId);
        if (bal == null) {
            bal = J.o("product_id", productId, "day", 0, "expiry_days", 180);
            dp.getAsJsonArray("balances").add(bal);
        }
        bal.addProperty("day", J.i(bal, "day") + days);
        if (J.s(dp, "current_pass").isEmpty()) dp.addProperty("current_pass", productId);
        JsonObject product = J.find(seed.getAsJsonArray("daypasses"), "product_id", productId);
        JsonObject row = J.o("name_en", "add day passes", "name_zh", "增加日票",
                "subtitle_en", J.s(product, "name_en") + " x" + days, "subtitle_zh", J.s(product, "name_zh") + " x" + days,
                "value", total, "label_en", "HK$", "label_zh", "港幣");
        JsonArray rows = new JsonArray();
        rows.add(row);
        dp.getAsJsonArray("history").add(J.o("transaction_id", transactionId, "total", total, "purchase_date", nowStamp(),
                "product_name_en", J.s(product, "name_en") + " x" + days, "product_name_zh", J.s(product, "name_zh") + " x" + days,
                "history", rows));
    }

    /** Puts a message into a line's inbox, as the push-inbox service does. */
    void deliver(JsonObject line, String type, String icon, String title, String message, String pushType) {
        JsonArray inbox = line.getAsJsonArray("inbox");
        inbox.add(J.o("id", nextId(""), "type", type, "icon", icon, "title", title, "message", message,
                "push_type", pushType, "push_typevalue", "", "read", "N", "date_send", nowStamp(), "image", "", "bg-color", ""));
    }
}
