// Stands in for the auth gateway (POST /oauth2/token, client credentials) and the setup middleware
// (GET /api/v1/remote-settings: version alert, toggles, support contacts, cashbacks), plus the
// placeholder images that the seed data links to.
package com.ellaria.mercadocarne.stubs;

import static com.ellaria.mercadocarne.stubs.Json.obj;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class Setup {
    static final String MIN_VERSION = "1.0.0";
    static final long TOKEN_SECONDS = 3600;
    static final ZoneId ZONE = ZoneId.of("America/Sao_Paulo");

    /** Gateway tokens issued: token to client id and expiry. */
    private final Map<String, Object[]> gatewayTokens = new ConcurrentHashMap<>();

    /** Alert a run has set (status and text); null status: the version rule decides. */
    private volatile String alertStatus;
    private volatile String alertMessage;

    /** How many of the next token calls the gateway refuses. */
    private final java.util.concurrent.atomic.AtomicInteger tokenFailures = new java.util.concurrent.atomic.AtomicInteger();

    Setup(StubServer s) {
        s.route("POST", "/oauth2/token", this::token);
        s.route("GET", "/api/v1/remote-settings", this::remoteSettings);
        s.route("GET", "/img/{name}", r -> image(r.param("name")));
    }

    /** Sets the alert that remote settings answer from now on (e.g. "unavailable" and its text); null status undoes it. */
    public void setAlert(String status, String message) {
        alertStatus = status;
        alertMessage = message;
    }

    /** Makes the next count token calls fail with 503, as a gateway that is down. */
    public void failTokens(int count) {
        tokenFailures.set(count);
    }

    /** Client credentials: grant_type client_credentials, client id from the query, form or Basic header. */
    private Object token(StubServer.Req r) {
        if (tokenFailures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            throw Json.error(503, "CHK000", "Gateway de autenticação indisponível");
        }
        Map<String, String> form = new LinkedHashMap<>(r.query);
        StubServer.Req.parseForm(r.body, form);
        String grant = form.get("grant_type");
        if (grant != null && !grant.equals("client_credentials")) {
            throw Json.bad("grant_type não suportado: " + grant);
        }
        String client = form.get("client_id");
        String auth = r.header("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String decoded = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            client = decoded.contains(":") ? decoded.substring(0, decoded.indexOf(':')) : decoded;
        }
        if (Json.blank(client)) {
            client = "app";
        }
        String token = "gw-" + UUID.randomUUID();
        gatewayTokens.put(token, new Object[] {client, Instant.now().plusSeconds(TOKEN_SECONDS)});
        return obj("access_token", token, "expires_in", TOKEN_SECONDS, "token_type", "Bearer");
    }

    /** A gateway "auth" header, when sent, must be a live token from /oauth2/token (else 403, which the app refreshes on). */
    void checkGatewayToken(StubServer.Req r) {
        String auth = r.header("auth");
        if (auth == null) {
            return;
        }
        Object[] t = gatewayTokens.get(auth);
        if (t == null || Instant.now().isAfter((Instant) t[1])) {
            throw Json.error(403, "CHK000", "Token de acesso do gateway inválido ou expirado");
        }
    }

    private Object remoteSettings(StubServer.Req r) {
        String system = r.header("system") == null ? "android" : r.header("system");
        String version = r.header("version");
        boolean old = version != null && version.matches("\\d+(\\.\\d+)*") && compareVersions(version, MIN_VERSION) < 0;
        String status = alertStatus != null ? alertStatus : old ? "blocked" : "ok";
        String message = alertStatus != null ? alertMessage
            : old ? "Esta versão do aplicativo não é mais suportada. Atualize para continuar." : null;
        Map<String, Object> alert = obj("version", MIN_VERSION, "system", system, "status", status, "message", message);
        List<Object> toggles = List.of(
            obj("key", "pix", "status", true),
            obj("key", "picpay", "status", true),
            obj("key", "recipes", "status", true),
            obj("key", "scanner", "status", true));
        List<Object> cashbacks = List.of(
            obj("imageUrl", r.url("/img/cashback-churrasco.png"), "promotionName", "cashback-churrasco",
                "appPage", "products/collection/342", "title", "5% de volta no churrasco",
                "caption", "Em compras da coleção Churrasco de fim de semana", "backgroundColor", "#B71C1C"));
        return obj("alert", alert, "toggles", toggles, "swiftResolve", support(), "cashbacks", cashbacks);
    }

    /** Support contacts; the availability flags follow the opening hours at the current time in Brazil. */
    private Map<String, Object> support() {
        Map<String, Object> hours = new LinkedHashMap<>();
        Map<String, Object> channelHours = new LinkedHashMap<>();
        for (DayOfWeek d : DayOfWeek.values()) {
            boolean sunday = d == DayOfWeek.SUNDAY;
            int open = 8;
            int close = d == DayOfWeek.SATURDAY ? 14 : 20;
            String key = d.name().toLowerCase(Locale.ROOT);
            if (!sunday) {
                hours.put(key, obj("open", open, "close", close));
            }
            channelHours.put(key, obj("open", String.format("%02d:00", open), "close", String.format("%02d:00", close), "dayOn", !sunday));
        }
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        @SuppressWarnings("unchecked")
        Map<String, Object> today = (Map<String, Object>) hours.get(now.getDayOfWeek().name().toLowerCase(Locale.ROOT));
        boolean open = today != null && now.getHour() >= (int) today.get("open") && now.getHour() < (int) today.get("close");
        Map<String, Object> channels = obj(
            "email", obj("openingHours", channelHours),
            "phone", obj("openingHours", channelHours),
            "whatsapp", obj("openingHours", channelHours),
            "chat", obj("openingHours", channelHours));
        Map<String, Object> contact = obj("email", "atendimento@mercadocarne.example", "phone", "08007270000",
            "whatsapp", "5511999990000", "isEmailAvailable", true, "isPhoneAvailable", open,
            "isWhatsappAvailable", open, "isChatAvailable", open);
        return obj("title", "Precisa de ajuda?",
            "description", "Fale com a nossa equipe de atendimento pelos canais abaixo.",
            "timeZone", ZONE.getId(), "openingHours", hours, "channels", channels, "contact", contact);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** A small plain PNG whose colour comes from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
