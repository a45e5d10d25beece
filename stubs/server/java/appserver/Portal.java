/*
 * Serves the app's plain HTTP endpoints from the shared Store. AppServer passes multipart bodies
 * to upload, JSON signed with X-Signature to travel, and everything else to handle. handle
 * switches on the last path segment: POST names go to form handlers that answer JSON built by ok
 * or refused, and other requests match seed files, pages, images, uploads and shops by name or
 * path. Promo codes move through the reservations map, keyed user_id|CODE, from token|validated to
 * token|reserved, and redeeming one lowers its quota and adds its data to a line. The shops and
 * the gateway create ECRs with newEcr; pay marks one paid only while gatewayAccepts is set, then
 * redirects to its return link with the result.
 */
package appserver;

import appserver.AppServer.Req;
import appserver.AppServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Everything of the app server stand-in (see AppServer) that is not the action entry: the plain
 * GET/form endpoints (config files, push registration, gift box and promo codes, banners, smart
 * address, the mini app's travel user), HTML pages, images, uploads, the card/Octopus payment
 * page, the day-pass shop page, the travel API (checked against its X-Signature) and the
 * mini-program payment gateway.
 * Answers to plain requests are UTF-8 without a charset in Content-Type, as the app re-decodes them.
 */
final class Portal {

    private static final String SIGNATURE_SALT = "YOUR_SIGNATURE_SALT";
    private final Store st;

    Portal(Store st) {
        this.st = st;
    }

    private static Res plain(JsonElement e) {
        return Res.json(e, false);
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = J.o(kv);
        o.addProperty("status", "OK");
        return o;
    }

    private static JsonObject refused(String code, String message) {
        return J.o("status", "F", "code", code, "message", message);
    }

    Res handle(Req req) {
        String name = req.name;
        JsonObject files = st.seed.getAsJsonObject("files");
        if (req.json != null && req.json.has("mobileInfoId")) return slideBanners();
        if (req.method.equals("POST")) {
            if (req.form.isEmpty()) AppServer.parseQuery(req.body, req.form);
            switch (name) {
                case "regDevice.do": case "deregPnToken.do": case "updateDeviceInfo.do": case "pushClicked.do":
                    return plain(device(req));
                case "validatePromoCode.do": return plain(validatePromo(req));
                case "reservePromoCode.do": return plain(reservePromo(req));
                case "redeemPromoCode.do": return plain(redeemPromo(req));
                case "getPendingRewardPromocodeList.do": return plain(pendingPromos(req));
                case "getCustomerRewardSummary.do": return plain(rewardSummary(req));
                case "getCustomerRewardListDetail.do": return plain(rewardList(req));
                case "redeemReward.do": return plain(redeemReward(req));
                case "getCustomerStampCount.do": return plain(stampCount(req));
                case "getPromotionAvailableAmount.do": return plain(promotionAmounts(req));
                case "getSavedChangeOwnerFormBase64.do": return plain(formImage(req));
                case "userinfo": return plain(travelUser(req));
                case "PciPaymentApi": return gateway(req);
                case "payment.jsp": case "pay": return pay(req);
                default:
                    if (name.toLowerCase(Locale.ROOT).contains("travel")) return buyTravel(req);
                    return notFound(req);
            }
        }
        if (files.has(name)) return plain(files.get(name));
        if (name.equals("getSmartAddress.jsp")) return smartAddress(req);
        if (name.equals("payment.jsp") || name.equals("pay")) return payPage(req);
        if (name.equals("subs")) return resultPage(req);
        if (name.equals("verifyEmail.jsp")) return verifyEmail(req);
        if (req.path.contains("/uploads/")) return uploaded(name);
        if (name.endsWith(".png") || name.endsWith(".jpg") || req.path.contains("/img/")) return image(name);
        if (name.endsWith(".html") || name.endsWith(".pdf")) return document(name);
        String lower = req.path.toLowerCase(Locale.ROOT);
        if (lower.contains("version") || lower.contains("priority")) return Res.text(versionAdvice(req), "text/plain");
        if (lower.contains("daypass")) return daypassShop(req);
        if (lower.contains("travel")) return travelShop(req);
        return page(req.name.isEmpty() ? "Home" : req.name, "<p>" + esc(req.path) + "</p>");
    }

    private static Res notFound(Req req) {
        System.err.println("app server: no such endpoint " + req.method + " " + req.path);
        Res r = Res.text("no such endpoint: " + req.path, "text/plain");
        r.status = 404;
        return r;
    }

    // ---- user-bound form endpoints ----------------------------------------------------------------

    /** The account of the form's session (NormalApi sends it with every POST), or null. */
    private JsonObject account(Req req) {
        return st.accountOfSession(req.param("session"));
    }

    private JsonObject line(JsonObject acc, Req req) {
        JsonArray ids = acc.getAsJsonArray("lines");
        String id = req.param("mobileInfoId");
        if (!ids.contains(J.of(id))) id = ids.size() > 0 ? ids.get(0).getAsString() : "";
        return st.lines.get(id);
    }

    private JsonObject device(Req req) {
        String id = req.param("deviceId");
        JsonObject dev = st.devices.computeIfAbsent(id, k -> J.o("device_id", k));
        for (var e : req.form.entrySet()) {
            if (!e.getKey().equals("session")) dev.addProperty(e.getKey(), e.getValue());
        }
        dev.addProperty("registered", !req.name.equals("deregPnToken.do"));
        if (req.name.equals("pushClicked.do")) dev.addProperty("clicks", J.i(dev, "clicks") + 1);
        return ok();
    }

    private JsonObject validatePromo(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        String code = req.param("promoCode").trim().toUpperCase(Locale.ROOT);
        JsonObject promo = st.seed.getAsJsonObject("promo_codes").getAsJsonObject(code);
        if (promo == null) return refused("12", "Invalid promo code");
        if (J.s(promo, "expiry").compareTo(Store.now().toLocalDate().toString()) < 0) return refused("13", "Promo code expired");
        if (promo.has("redeemed_by") && promo.getAsJsonArray("redeemed_by").contains(J.of(J.s(acc, "user_id")))) {
            return refused("14", "Promo code already redeemed");
        }
        if (J.i(promo, "quota") <= 0) return refused("19", "Promo code quota is full");
        String token = Store.newToken(16);
        st.reservations.put(J.s(acc, "user_id") + "|" + code, token + "|validated");
        return J.o("status", "S", "code", "0", "message", "", "token", token, "promotionUuid", J.s(promo, "promotionUuid"),
                "promocodeTitle", J.s(promo, "promocodeTitle"), "name", J.s(promo, "name"), "desc", promo.get("desc").deepCopy());
    }

    private JsonObject reservePromo(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        String key = J.s(acc, "user_id") + "|" + req.param("promoCode").trim().toUpperCase(Locale.ROOT);
        String held = st.reservations.get(key);
        if (held == null || !held.equals(req.param("token") + "|validated")) return refused("12", "Invalid promo code");
        st.reservations.put(key, req.param("token") + "|reserved");
        return J.o("status", "S", "code", "0", "message", "");
    }

    private JsonObject redeemPromo(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        String code = req.param("promoCode").trim().toUpperCase(Locale.ROOT);
        String key = J.s(acc, "user_id") + "|" + code;
        String held = st.reservations.get(key);
        JsonObject promo = st.seed.getAsJsonObject("promo_codes").getAsJsonObject(code);
        if (held == null || !held.endsWith("|reserved") || promo == null) return refused("12", "Invalid promo code");
        if (J.i(promo, "quota") <= 0) return refused("19", "Promo code quota is full");
        JsonObject line = line(acc, req);
        if (line == null) return refused("20", "No line to add the data to");
        st.reservations.remove(key);
        promo.addProperty("quota", J.i(promo, "quota") - 1);
        if (!promo.has("redeemed_by")) promo.add("redeemed_by", new JsonArray());
        promo.getAsJsonArray("redeemed_by").add(J.s(acc, "user_id"));
        st.addData(line, J.i(promo, "data"));
        line.getAsJsonObject("transfers").getAsJsonArray("received").add(J.o("desc_en-hk", J.s(promo, "name"),
                "desc_zh-hk", J.s(promo, "name"), "date_create", Store.nowStamp(), "data", J.s(promo, "data"),
                "batch_id", "PROMOCODE_REWARD", "type", "PROMOCODE"));
        return J.o("status", "S", "code", "0", "message", "");
    }

    private JsonObject pendingPromos(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        JsonArray list = new JsonArray();
        for (var e : st.reservations.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (k[0].equals(J.s(acc, "user_id")) && e.getValue().endsWith("|reserved")) {
                JsonObject promo = st.seed.getAsJsonObject("promo_codes").getAsJsonObject(k[1]);
                list.add(J.o("promotionUuid", J.s(promo, "promotionUuid"), "promocodeTitle", J.s(promo, "promocodeTitle")));
            }
        }
        return ok("pendingList", list);
    }

    private JsonArray rewards(JsonObject acc) {
        JsonArray all = new JsonArray();
        for (JsonElement id : acc.getAsJsonArray("lines")) all.addAll(st.lines.get(id.getAsString()).getAsJsonArray("rewards"));
        return all;
    }

    private JsonObject rewardSummary(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        double gb = 0;
        int coupons = 0;
        for (JsonElement e : rewards(acc)) {
            JsonObject r = e.getAsJsonObject();
            if (!J.s(r, "rewardStatus").equals("READY")) continue;
            if (J.s(r, "type").equals("data")) gb += J.i(r, "amount") / 1024.0;
            if (J.s(r, "type").equals("discountCoupon")) coupons++;
        }
        return ok("data", gb, "discountCoupon", coupons);
    }

    private JsonObject rewardList(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        boolean history = req.param("isGetHistory").equals("Y");
        JsonArray list = new JsonArray();
        for (JsonElement e : rewards(acc)) {
            JsonObject r = e.getAsJsonObject();
            if (!J.s(r, "type").equals(req.param("type"))) continue;
            if (history == J.s(r, "rewardStatus").equals("READY")) continue;
            JsonObject out = J.copy(r);
            out.remove("type");
            out.addProperty("amount", J.s(r, "type").equals("data") ? J.i(r, "amount") / 1024.0 : J.i(r, "amount"));
            list.add(out);
        }
        return ok("rewardList", list);
    }

    private JsonObject redeemReward(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        for (JsonElement id : acc.getAsJsonArray("lines")) {
            JsonObject line = st.lines.get(id.getAsString());
            JsonObject r = J.find(line.getAsJsonArray("rewards"), "uuid", req.param("rewardUuid"));
            if (r == null) continue;
            if (!J.s(r, "token").equals(req.param("token")) || !J.s(r, "rewardStatus").equals("READY")) {
                return refused("2", "This reward can't be redeemed");
            }
            r.addProperty("rewardStatus", "REDEEMED");
            r.addProperty("redeemDate", Store.nowStamp());
            if (J.s(r, "type").equals("data")) {
                st.addData(line, J.i(r, "amount"));
                line.getAsJsonObject("transfers").getAsJsonArray("received").add(J.o("desc_en-hk", J.s(r.getAsJsonObject("title"), "en"),
                        "desc_zh-hk", J.s(r.getAsJsonObject("title"), "zh"), "date_create", Store.nowStamp(),
                        "data", J.s(r, "amount"), "batch_id", "STAMP_REWARD", "type", "REWARD"));
            } else {
                line.getAsJsonObject("bill").addProperty("coupon", J.s(r, "uuid"));
            }
            return ok();
        }
        return refused("2", "Unknown reward");
    }

    private JsonObject stampCount(Req req) {
        JsonObject acc = account(req);
        if (acc == null) return refused("101", "Session expired");
        int stamps = J.i(acc, "stamps");
        return ok("stampCount", stamps, "isShowDayPassFor6thMonth", stamps % 12 >= 6 ? "Y" : "N");
    }

    private JsonObject promotionAmounts(Req req) {
        JsonArray models = new JsonArray();
        for (String uuid : req.param("promoUuid").split(",")) {
            if (uuid.isBlank()) continue;
            int left = 0;
            for (var e : st.seed.getAsJsonObject("promo_codes").entrySet()) {
                if (J.s(e.getValue().getAsJsonObject(), "promotionUuid").equals(uuid)) left += J.i(e.getValue().getAsJsonObject(), "quota");
            }
            models.add(J.o("promotionUuid", uuid, "promo_code_available_amount", left));
        }
        return ok("promo_code_model", models);
    }

    private JsonObject formImage(Req req) {
        String path = req.param("path");
        String id = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = st.uploads.containsKey(id) ? st.uploads.get(id) : png(id, 200, 280);
        return ok("imageBase64Src", Base64.getEncoder().encodeToString(bytes));
    }

    /**
     * The mini app's travel user (miniapp/travel/userinfo): uid is the line id the app hands the
     * mini app (or a line's number); the answer names that line's number and account number.
     */
    private JsonObject travelUser(Req req) {
        String uid = req.param("uid");
        JsonObject line = st.lines.containsKey(uid) ? st.lines.get(uid) : st.lineByMsisdn(uid);
        if (uid.isEmpty() || line == null) return J.o("success", "false", "error_code", "ERR:USER");
        return J.o("success", "true", "error_code", "", "info",
                J.o("msisdn", J.s(line, "msisdn"), "accno", J.s(line, "actnumber")));
    }

    // ---- banners, addresses, version --------------------------------------------------------------

    private Res slideBanners() {
        return Res.json(ok("banners", st.seed.getAsJsonArray("slide_banners").deepCopy()), true);
    }

    private Res smartAddress(Req req) {
        String term = req.param("queryTerm").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("addresses")) {
            JsonObject a = J.copy(e.getAsJsonObject());
            String value = J.s(a, "value");
            int at = value.toLowerCase(Locale.ROOT).indexOf(term);
            if (term.isEmpty() || at < 0) continue;
            a.addProperty("word", esc(value.substring(0, at)) + "<b>" + esc(value.substring(at, at + term.length())) + "</b>"
                    + esc(value.substring(at + term.length())));
            out.add(a);
        }
        return Res.text(out.toString(), "application/json");
    }

    /** "major" below the lowest supported build, "minor" below the latest, else "latest". */
    private String versionAdvice(Req req) {
        String digits = (req.path + "?" + req.query.values()).replaceAll("[^0-9]+", " ").trim();
        int build = 0;
        for (String d : digits.split(" ")) {
            if (d.length() == 4) build = Integer.parseInt(d);
        }
        if (build == 0) return "latest";
        if (build < J.i(st.server, "min_build")) return "major";
        return build < J.i(st.server, "latest_build") ? "minor" : "latest";
    }

    // ---- pages, images, uploads -------------------------------------------------------------------

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Res page(String title, String body) {
        return Res.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>", "text/html");
    }

    private Res document(String name) {
        String base = name.replaceAll("\\.(html|pdf)$", "");
        boolean zh = base.endsWith("_zh");
        String topic = base.replaceAll("_(en|zh)$", "").replace('_', ' ');
        String title = topic.startsWith("aboutus") ? (zh ? "關於我們" : "About us")
                : topic.startsWith("pp") ? (zh ? "私隱政策" : "Privacy policy")
                : topic.startsWith("tnc") ? (zh ? "條款及細則 " : "Terms and conditions ") + topic.substring(3).trim().toUpperCase(Locale.ROOT)
                : topic;
        return page(title, "<p>" + (zh ? "本頁內容由本機伺服器提供。" : "This page is served by the local app server.") + "</p>");
    }

    private Res uploaded(String name) {
        byte[] bytes = st.uploads.get(name);
        if (bytes == null) return image(name);
        Res r = new Res();
        r.type = name.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        r.bytes = bytes;
        return r;
    }

    private Res image(String name) {
        Res r = new Res();
        r.type = "image/png";
        boolean wide = name.contains("banner") || name.contains("slide") || name.contains("login");
        r.bytes = png(name, wide ? 800 : 200, wide ? 250 : 200);
        return r;
    }

    /** A solid PNG in a colour taken from the name, as placeholder art for banners and icons. */
    static byte[] png(String name, int w, int h) {
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.writeBytes(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A multipart upload: every file part is kept and its address answered. */
    Res upload(Req req) {
        String ct = req.headers.getFirst("Content-Type");
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(req.raw, StandardCharsets.ISO_8859_1);
        String path = null, id = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            if (head.contains("filename=")) {
                String file = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg";
                id = st.nextId("UP") + ext.toLowerCase(Locale.ROOT);
                st.uploads.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                path = "{base}uploads/" + id;
            } else if (head.contains("name=\"session\"") && !content.isEmpty() && st.accountOfSession(content) == null) {
                return Res.json(J.o("status", "F", "code", "101", "message", "Session expired"), true);
            }
        }
        if (path == null) return Res.json(J.o("status", "F", "code", "2", "message", "No file"), true);
        return Res.json(J.o("status", "S", "code", "0", "message", "", "path", path, "file_hash_id", id), true);
    }

    // ---- payments ---------------------------------------------------------------------------------

    private JsonObject ecrOf(Req req) {
        String ecr = req.param("ecr");
        if (ecr.isEmpty()) ecr = req.param("transaction_id");
        return st.ecrs.get(ecr);
    }

    private static String paymentMethod(Req req) {
        for (String k : new String[]{"paymentMethod", "method", "payment_type"}) {
            if (!req.param(k).isEmpty()) return req.param(k);
        }
        return "credit_card";
    }

    /** The card/Octopus payment page of an ECR. */
    private Res payPage(Req req) {
        JsonObject e = ecrOf(req);
        if (e == null) return page("Payment", "<p>Unknown payment order.</p>");
        String method = paymentMethod(req);
        if (J.b(e, "paid")) return page("Payment", "<p>Order " + esc(J.s(e, "ecr")) + " is already paid.</p>");
        String fields = method.equals("octopus") ? "<p>Pay with Octopus.</p>"
                : "<p><input name=\"card\" placeholder=\"Card number\"> <input name=\"expiry\" placeholder=\"MM/YY\"> "
                + "<input name=\"cvv\" placeholder=\"CVV\"></p>";
        return page("Payment", "<p>Order " + esc(J.s(e, "ecr")) + ": HK$ " + esc(J.s(e, "amount")) + "</p>"
                + "<form method=\"post\" action=\"" + esc(req.name) + "\"><input type=\"hidden\" name=\"ecr\" value=\"" + esc(J.s(e, "ecr")) + "\">"
                + "<input type=\"hidden\" name=\"payment_type\" value=\"" + esc(method) + "\">" + fields
                + "<button id=\"pay\" type=\"submit\">Pay</button></form>");
    }

    /**
     * The payment page's submit. The stand-in gateway declines unless a test switched it on
     * (Store.gatewayAccepts); then the ECR is paid and its purchase applied.
     */
    private Res pay(Req req) {
        JsonObject e = ecrOf(req);
        if (e == null) return page("Payment", "<p>Unknown payment order.</p>");
        boolean paid = st.gatewayAccepts;
        if (paid) st.pay(e, paymentMethod(req));
        String link = J.s(e, "return_link");
        if (link.isEmpty()) return page("Payment", paid ? "<p>Payment received.</p>" : "<p>Payment declined.</p>");
        String to = (link.startsWith("http") ? link : "{base}" + J.s(e, "folder").substring(1) + link)
                + (link.contains("?") ? "&" : "?") + "ecr=" + J.s(e, "ecr") + "&result=" + (paid ? "success" : "fail");
        return Res.redirect(to.replace("{base}", req.base));
    }

    /** The page the verification e-mail links to: the pending address becomes the verified contact e-mail. */
    private Res verifyEmail(Req req) {
        for (JsonObject acc : st.accounts.values()) {
            if (!req.param("token").isEmpty() && J.s(acc, "email_token").equals(req.param("token"))) {
                acc.addProperty("email", J.s(acc, "email_pending"));
                acc.addProperty("email_pending", "");
                acc.addProperty("email_verified", "Y");
                acc.remove("email_token");
                return page("E-mail verified", "<p>" + esc(J.s(acc, "email")) + " is verified.</p>");
            }
        }
        return page("E-mail verification", "<p>This link is no longer valid.</p>");
    }

    private Res resultPage(Req req) {
        JsonObject e = ecrOf(req);
        boolean paid = e != null && J.b(e, "paid");
        return page(paid ? "Payment successful" : "Payment not completed",
                "<p>" + (paid ? "Order number " + esc(J.s(e, "order_number")) : "No payment was taken.") + "</p>");
    }

    /**
     * The day-pass shop: without productId a list, with productId and quantity an order (an ECR for
     * the session's line) and its ways to pay: the card/Octopus page, or the app's Alipay and
     * Google Pay (the app catches the .../alipay and .../googlepay links).
     */
    private Res daypassShop(Req req) {
        String session = URLEncoder.encode(req.param("session"), StandardCharsets.UTF_8);
        JsonObject product = J.find(st.seed.getAsJsonArray("daypasses"), "product_id", req.param("productId"));
        if (product == null) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement d : st.seed.getAsJsonArray("daypasses")) {
                JsonObject p = d.getAsJsonObject();
                sb.append("<p><a href=\"").append(esc(req.name)).append("?productId=").append(esc(J.s(p, "product_id")))
                        .append("&amp;quantity=1&amp;session=").append(esc(session)).append("\">").append(esc(J.s(p, "name_en")))
                        .append(" HK$").append(J.s(p, "price")).append("</a></p>");
            }
            return page("Day passes", sb.toString());
        }
        JsonObject acc = account(req);
        if (acc == null) return page("Day passes", "<p>Please log in again.</p>");
        JsonObject line = line(acc, req);
        int days;
        try {
            days = Integer.parseInt(req.param("quantity"));
        } catch (NumberFormatException ex) {
            days = 0;
        }
        if (days < 1 || days > 30 || line == null) return page("Day passes", "<p>Please choose 1 to 30 days.</p>");
        String amount = String.format("%.2f", days * Double.parseDouble(J.s(product, "price")));
        JsonObject e = st.newEcr("daypass", J.s(line, "mobile_info_id"), amount, req.jspEntry());
        e.addProperty("product_id", J.s(product, "product_id"));
        e.addProperty("days", days);
        e.addProperty("return_link", "subs?step=s12&paymentType=daypass");
        String ecr = J.s(e, "ecr");
        return page("Day passes", "<p>" + esc(J.s(product, "name_en")) + " x" + days + ": HK$ " + amount + "</p>"
                + "<p><a href=\"payment.jsp?ecr=" + ecr + "&amp;paymentMethod=credit_card\">Credit card</a></p>"
                + "<p><a href=\"payment.jsp?ecr=" + ecr + "&amp;paymentMethod=octopus\">Octopus</a></p>"
                + "<p><a href=\"alipay?payment=DayPassPayment&amp;ecr=" + ecr + "\">Alipay</a></p>"
                + "<p><a href=\"googlepay?payment=DayPassPayment&amp;amount=" + amount + "&amp;ecr=" + ecr + "\">Google Pay</a></p>");
    }

    private Res travelShop(Req req) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement t : st.seed.getAsJsonArray("travel_products")) {
            JsonObject p = t.getAsJsonObject();
            sb.append("<form method=\"post\"><input type=\"hidden\" name=\"product\" value=\"").append(esc(J.s(p, "id")))
                    .append("\"><p>").append(esc(J.s(p, "name"))).append(" HK$").append(J.s(p, "price"))
                    .append(" <button type=\"submit\">Buy</button></p></form>");
        }
        return page("Travel SIM", sb.toString());
    }

    /** A travel SIM order: its transaction id is an ECR paid on the payment page. */
    private Res buyTravel(Req req) {
        JsonObject product = J.find(st.seed.getAsJsonArray("travel_products"), "id", req.param("product"));
        if (product == null) return page("Travel SIM", "<p>Please choose a product.</p>");
        JsonObject e = st.newEcr("travel", "", J.s(product, "price"), req.folder());
        e.addProperty("product", J.s(product, "id"));
        return page("Travel SIM", "<p id=\"transaction\">" + esc(J.s(e, "ecr")) + "</p><p><a href=\"" + req.base
                + req.folder().substring(1) + "payment.jsp?transaction_id=" + J.s(e, "ecr") + "\">Pay</a></p>");
    }

    /** The travel API: body signed with X-Signature = md5hex(body + salt). */
    Res travel(Req req) {
        String sig = req.headers.getFirst("X-Signature");
        if (!md5(req.body + SIGNATURE_SALT).equalsIgnoreCase(sig)) {
            return Res.json(J.o("success", false, "error_code", "ERR:SIGNATURE"), true);
        }
        JsonObject e = st.ecrs.get(J.s(req.json, "transaction_id"));
        if (e == null || !J.s(e, "kind").equals("travel")) {
            return Res.json(J.o("success", false, "error_code", "ERR:TRANSACTION"), true);
        }
        if (!req.json.has("payment_type")) {
            if (J.b(e, "paid")) return Res.json(J.o("success", false, "error_code", "ERR:PAID"), true);
            return Res.json(J.o("success", true, "error_code", "", "alipay",
                    "out_trade_no=" + J.s(e, "ecr") + "&total_fee=" + J.s(e, "amount") + "&currency=HKD"), true);
        }
        if (J.b(e, "paid")) return Res.json(J.o("success", true, "error_code", "", "order_number", J.s(e, "order_number")), true);
        boolean clientPaid = req.json.has("success") && req.json.get("success").getAsBoolean();
        return Res.json(J.o("success", false, "error_code", clientPaid ? "INF:WAITING" : "ERR:NOT_PAID"), true);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mini-program payment gateway: do=prepare makes an ECR, do=initPayMethod its pay data. */
    private Res gateway(Req req) {
        if (req.param("do").equals("prepare")) {
            String amount = req.param("amount");
            try {
                if (Double.parseDouble(amount) <= 0) throw new NumberFormatException();
            } catch (NumberFormatException ex) {
                return Res.text(refused("2", "Invalid amount").toString(), "application/json");
            }
            JsonObject e = st.newEcr("miniapp", "", amount, req.folder());
            for (String k : new String[]{"uid", "appid", "planid", "ccmo", "accountno"}) e.addProperty(k, req.param(k));
            e.addProperty("return_link", req.param("url"));
            return Res.text(ok("ecr", J.s(e, "ecr")).toString(), "application/json");
        }
        if (req.param("do").equals("initPayMethod")) {
            JsonObject e = ecrOf(req);
            if (e == null) return Res.text(refused("2", "Unknown payment order").toString(), "application/json");
            return Res.text(ok("pay_data", "out_trade_no=" + J.s(e, "ecr") + "&total_fee=" + J.s(e, "amount") + "&currency=HKD"
                    + "&return=" + URLEncoder.encode(J.s(e, "return_link"), StandardCharsets.UTF_8)).toString(), "application/json");
        }
        return Res.text(refused("98", "Unknown request").toString(), "application/json");
    }
}
