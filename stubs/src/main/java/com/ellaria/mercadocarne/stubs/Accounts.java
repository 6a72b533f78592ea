// Stands in for the register middleware: sign-up with a one-time code, login sessions (the
// "token" header), profile, addresses, user preferences and push tokens, kept per customer in
// memory; one customer is seeded so a run can log in straight away.
package com.ellaria.mercadocarne.stubs;

import static com.ellaria.mercadocarne.stubs.Json.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Accounts {
    public static final String DEMO_EMAIL = "comprador@mercadocarne.example";
    public static final String DEMO_PASSWORD = "Senha@123";
    static final long SESSION_SECONDS = 3600;
    static final String PRIVACY_POLICY = "politica_privacidade";
    static final List<String> PROFILE_FIELDS = List.of("consents", "document", "firstName", "lastName", "phone", "country",
        "state", "city", "dateOfBirth", "gender", "isCorporate", "corporateDocument", "tradeName", "documentType",
        "corporateName", "stateRegistration");

    static final class Customer {
        final String id;
        final String email;
        String password;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final Set<String> preferences = new LinkedHashSet<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        boolean loggedInBefore;

        Customer(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }
    }

    private record Session(Customer customer, Instant expires) {
    }

    private final Map<String, Customer> customers = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    private final StubServer server;

    Accounts(StubServer s) {
        server = s;
        Customer demo = create(DEMO_EMAIL, DEMO_PASSWORD);
        consent(demo, PRIVACY_POLICY).put("value", true);
        demo.profile.putAll(obj("firstName", "Ana", "lastName", "Souza", "document", "39053344705", "documentType", "cpf",
            "phone", "11987654321", "country", "BRA", "state", "SP", "city", "São Paulo", "dateOfBirth", "1985-04-12",
            "gender", "female", "isCorporate", true, "corporateName", "Churrascaria Boa Brasa Ltda",
            "corporateDocument", "11222333000181", "tradeName", "Boa Brasa", "stateRegistration", "110042490114"));
        demo.addresses.add(address(demo, null, obj("addressName", "Restaurante", "postalCode", "01310100", "country", "BRA",
            "number", "1578", "complement", "Loja 2", "addressType", "commercial")));

        s.route("POST", "/api/v1/customer", this::register);
        s.route("GET", "/api/v1/customer/is-new-customer", r -> obj("isNewCustomer", find(r.header("email")) == null));
        s.route("PATCH", "/api/v1/customer/set-password", this::setPassword);
        s.route("GET", "/api/v1/otp/send/{email}", this::sendCode);
        s.route("POST", "/api/v2/authentication", this::login);
        s.route("GET", "/api/v2/customer", r -> profileJson(customer(r)));
        s.route("PUT", "/api/v2/customer", this::updateProfile);
        s.route("GET", "/api/v1/address", r -> customer(r).addresses);
        s.route("POST", "/api/v1/address", r -> {
            Customer c = customer(r);
            Map<String, Object> a = address(c, null, r.body(JsonObject.class));
            c.addresses.add(a);
            return a;
        });
        s.route("PATCH", "/api/v1/address/{id}", r -> {
            Customer c = customer(r);
            Map<String, Object> old = requireAddress(c, r.param("id"));
            Map<String, Object> merged = new LinkedHashMap<>(old);
            r.body(JsonObject.class).entrySet().forEach(e -> {
                if (!e.getValue().isJsonNull() && !e.getKey().equals("addressId")) {
                    merged.put(e.getKey(), e.getValue().getAsString());
                }
            });
            int i = c.addresses.indexOf(old);
            c.addresses.set(i, address(c, old.get("addressId").toString(), merged));
            return c.addresses.get(i);
        });
        s.route("DELETE", "/api/v1/address/{id}", r -> {
            Customer c = customer(r);
            c.addresses.remove(requireAddress(c, r.param("id")));
            return obj();
        });
        s.route("GET", "/api/v1/user-preferences", this::preferences);
        s.route("PUT", "/api/v1/user-preferences", this::savePreferences);
        s.route("POST", "/api/v1/push-token", r -> {
            String token = string(r.body(JsonObject.class), "token");
            if (Json.blank(token)) {
                throw Json.bad("Token de notificação ausente");
            }
            customer(r).pushTokens.add(token);
            return obj();
        });
        s.route("DELETE", "/api/v1/push-token/{token}", r -> {
            // A token it does not hold has nothing left to remove: done all the same.
            customer(r).pushTokens.remove(r.param("token"));
            return obj();
        });
    }

    Customer create(String email, String password) {
        Customer c = new Customer(String.valueOf(ids.incrementAndGet()), email.toLowerCase(Locale.ROOT), password);
        c.profile.put("userProfileId", c.id);
        c.profile.put("email", c.email);
        c.profile.put("consents", new ArrayList<>(List.of(
            obj("title", "Política de privacidade", "key", PRIVACY_POLICY, "value", false, "editable", false),
            obj("title", "Receber ofertas por e-mail", "key", "newsletter", "value", false, "editable", true),
            obj("title", "Receber notificações no celular", "key", "subscrip_push", "value", false, "editable", true))));
        c.profile.put("isCorporate", false);
        customers.put(c.email, c);
        return c;
    }

    Customer find(String email) {
        return email == null ? null : customers.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** The customer of the session in the "token" header; 401 (the app then logs in again) when there is none. */
    Customer customer(StubServer.Req r) {
        String token = r.header("token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            throw Json.error(401, "CHK000", "Sessão inválida. Entre novamente.");
        }
        if (Instant.now().isAfter(s.expires)) {
            sessions.remove(token);
            throw Json.error(401, "CHK000", "Sessão expirada. Entre novamente.");
        }
        return s.customer;
    }

    /** Ends every session at once, as their expiry would: the next call with a token answers 401. */
    public void expireSessions() {
        sessions.clear();
    }

    /** The last one-time code sent to an e-mail (what the customer would read in the mail), for runs and tests. */
    public String lastCode(String email) {
        return email == null ? null : codes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    Map<String, Object> profileJson(Customer c) {
        return c.profile;
    }

    private static boolean complete(Customer c) {
        return PROFILE_FIELDS.subList(1, 5).stream().allMatch(k -> c.profile.get(k) != null && !c.profile.get(k).toString().isBlank());
    }

    /** The customer's consent under a key (the accepted privacy policy is one), as the app last saved it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> consent(Customer c, String key) {
        return ((List<Map<String, Object>>) c.profile.get("consents")).stream().filter(m -> key.equals(m.get("key")))
            .findFirst().orElse(new LinkedHashMap<>());
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object sendCode(StubServer.Req r) {
        String email = r.param("email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Json.bad("E-mail inválido: " + email);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        System.out.println("[stubs] código de verificação para " + email + ": " + code);
        return obj("email", email, "expiresIn", 600);
    }

    private Object register(StubServer.Req r) {
        JsonObject b = r.body(JsonObject.class);
        for (String k : List.of("firstName", "lastName", "document", "documentType", "phone", "email", "password", "otp")) {
            if (Json.blank(string(b, k))) {
                throw Json.bad("Campo obrigatório ausente: " + k);
            }
        }
        String email = string(b, "email").trim().toLowerCase(Locale.ROOT);
        if (!string(b, "otp").equals(codes.get(email))) {
            throw Json.bad("Código de verificação inválido");
        }
        if (find(email) != null) {
            throw Json.error(409, "CHK000", "Já existe uma conta com este e-mail");
        }
        if (string(b, "password").length() < 6) {
            throw Json.bad("A senha precisa ter ao menos 6 caracteres");
        }
        codes.remove(email);
        Customer c = create(email, string(b, "password"));
        for (String k : List.of("firstName", "lastName", "document", "documentType", "phone", "dateOfBirth", "gender",
            "corporateName", "stateRegistration", "corporateDocument", "tradeName")) {
            if (string(b, k) != null) {
                c.profile.put(k, string(b, k));
            }
        }
        c.profile.put("isCorporate", b.has("corporate") && !b.get("corporate").isJsonNull() && b.get("corporate").getAsBoolean());
        return obj();
    }

    private Object setPassword(StubServer.Req r) {
        JsonObject b = r.body(JsonObject.class);
        Customer c = find(string(b, "login"));
        if (c == null) {
            throw Json.notFound("CHK000", "Conta não encontrada");
        }
        if (Json.blank(string(b, "accessKey")) || !string(b, "accessKey").equals(codes.get(c.email))) {
            throw Json.bad("Código de verificação inválido");
        }
        if (Json.blank(string(b, "newPassword")) || string(b, "newPassword").length() < 6) {
            throw Json.bad("A senha precisa ter ao menos 6 caracteres");
        }
        codes.remove(c.email);
        c.password = string(b, "newPassword");
        sessions.values().removeIf(s -> s.customer == c);
        return obj();
    }

    private Object login(StubServer.Req r) {
        JsonObject b = r.body(JsonObject.class);
        Customer c = find(string(b, "login"));
        if (c == null || !c.password.equals(string(b, "password"))) {
            throw Json.error(401, "CHK000", "E-mail ou senha inválidos");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Instant expires = Instant.now().plusSeconds(SESSION_SECONDS);
        sessions.put(token, new Session(c, expires));
        boolean first = !c.loggedInBefore;
        c.loggedInBefore = true;
        return obj("token", token, "expiresAt", Json.iso(expires),
            "acceptedPrivacyPolicy", Boolean.TRUE.equals(consent(c, PRIVACY_POLICY).get("value")),
            "profile", profileJson(c), "isComplete", complete(c), "isFirstAccess", first);
    }

    private Object updateProfile(StubServer.Req r) {
        Customer c = customer(r);
        JsonObject b = r.body(JsonObject.class);
        for (String k : PROFILE_FIELDS) {
            JsonElement e = b.get(k);
            if (e != null && !e.isJsonNull()) {
                c.profile.put(k, Json.GSON.fromJson(e, Object.class));
            }
        }
        return profileJson(c);
    }

    /** An address from a body: postal code and country required; the rest is filled from the zip code table. */
    private Map<String, Object> address(Customer c, String id, Object body) {
        JsonObject b = Json.GSON.toJsonTree(body).getAsJsonObject();
        String zip = Catalog.requireZip(string(b, "postalCode"));
        Catalog.Region g = server.catalog.region(zip);
        String[] street = server.catalog.streets.get(zip);
        String name = (c.profile.getOrDefault("firstName", "") + " " + c.profile.getOrDefault("lastName", "")).trim();
        return obj("addressId", id != null ? id : "a" + ids.incrementAndGet(),
            "addressType", or(string(b, "addressType"), "residential"),
            "addressName", or(string(b, "addressName"), "address-name"),
            "city", or(string(b, "city"), g == null ? null : g.city()),
            "complement", string(b, "complement"),
            "country", or(string(b, "country"), "BRA"),
            "neighborhood", or(string(b, "neighborhood"), street == null ? null : street[1]),
            "number", string(b, "number"),
            "postalCode", Catalog.cep(zip),
            "receiverName", or(string(b, "receiverName"), name.isEmpty() ? null : name),
            "state", or(string(b, "state"), g == null ? null : g.state()),
            "street", or(string(b, "street"), street == null ? null : street[0]));
    }

    private static String or(String a, String b) {
        return Json.blank(a) ? b : a;
    }

    private Map<String, Object> requireAddress(Customer c, String id) {
        return c.addresses.stream().filter(a -> id.equals(a.get("addressId"))).findFirst()
            .orElseThrow(() -> Json.notFound("CHK000", "Endereço não encontrado: " + id));
    }

    /** The address a body names by addressId, or one built from the body. */
    Map<String, Object> addressFor(Customer c, JsonObject body) {
        String id = string(body, "addressId");
        if (id != null) {
            for (Map<String, Object> a : c.addresses) {
                if (id.equals(a.get("addressId"))) {
                    return a;
                }
            }
        }
        return address(c, id != null ? id : "cart", body);
    }

    static final List<String[]> PREFERENCES = List.of(
        new String[] {"bovinos", "Carnes bovinas"}, new String[] {"suinos", "Carnes suínas"}, new String[] {"aves", "Aves"},
        new String[] {"churrasco", "Churrasco"}, new String[] {"receitas", "Receitas"}, new String[] {"ofertas", "Ofertas"});

    /** With a session ("token" header, register host): the customer's choices; without (catalog host): the options. */
    private Object preferences(StubServer.Req r) {
        if (r.header("token") != null) {
            return obj("preferences", new ArrayList<>(customer(r).preferences));
        }
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < PREFERENCES.size(); i++) {
            String[] p = PREFERENCES.get(i);
            options.add(obj("id", p[0], "name", p[1], "image", r.url("/img/preference-" + p[0] + ".png"), "index", i, "value", false));
        }
        return options;
    }

    private Object savePreferences(StubServer.Req r) {
        Customer c = customer(r);
        JsonObject b = r.body(JsonObject.class);
        if (!b.has("preferences") || !b.get("preferences").isJsonArray()) {
            throw Json.bad("Lista de preferências ausente");
        }
        Set<String> chosen = new LinkedHashSet<>();
        b.getAsJsonArray("preferences").forEach(e -> chosen.add(e.getAsString()));
        for (String p : chosen) {
            if (PREFERENCES.stream().noneMatch(x -> x[0].equals(p))) {
                throw Json.bad("Preferência desconhecida: " + p);
            }
        }
        c.preferences.clear();
        c.preferences.addAll(chosen);
        return obj();
    }
}
