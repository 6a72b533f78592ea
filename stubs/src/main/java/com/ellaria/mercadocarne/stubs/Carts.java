// Stands in for the checkout middleware's cart side: carts per customer (create, read, add items,
// change quantity, remove, clear), coupons with their rules, the delivery address with the
// shipping options it gives, the chosen payment system, and totals computed from the items.
package com.ellaria.mercadocarne.stubs;

import static com.ellaria.mercadocarne.stubs.Json.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Carts {
    static final int MAX_PER_ITEM = 99;
    static final long DELIVERY_PRICE = 1490;
    static final long FREE_DELIVERY_FROM = 30000;

    /** Payment systems: id, paymentId, name, group. */
    static final List<String[]> PAYMENT_METHODS = List.of(
        new String[] {"1", "2", "Visa", "creditCard"},
        new String[] {"2", "4", "Mastercard", "creditCard"},
        new String[] {"3", "1", "American Express", "creditCard"},
        new String[] {"4", "9", "Elo", "creditCard"},
        new String[] {"5", "125", "Pix", "pix"},
        new String[] {"6", "202", "PicPay", "picpay"});

    static final class Line {
        final String id;
        int quantity;
        Integer sc;

        Line(String id, int quantity, Integer sc) {
            this.id = id;
            this.quantity = quantity;
            this.sc = sc;
        }
    }

    static final class Cart {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final Accounts.Customer customer;
        final Map<String, Line> lines = new LinkedHashMap<>();
        String coupon;
        Map<String, Object> address;
        String paymentSystem;

        Cart(Accounts.Customer customer) {
            this.customer = customer;
        }

        String zip() {
            return address == null ? null : Json.digits((String) address.get("postalCode"));
        }
    }

    /** Totals in cents. */
    record Totals(long items, long discounts, long shipping, long total) {
    }

    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final StubServer server;

    Carts(StubServer s) {
        server = s;
        s.route("GET", "/api/v1/cart", r -> json(create(server.accounts.customer(r)), r));
        s.route("GET", "/api/v1/cart/{id}", r -> json(cart(r), r));
        s.route("PUT", "/api/v1/cart/{id}", this::setQuantity);
        s.route("POST", "/api/v1/cart/{id}", this::addItems);
        s.route("DELETE", "/api/v1/cart/{id}", r -> {
            Cart c = cart(r);
            synchronized (c) {
                c.lines.clear();
                c.coupon = null;
            }
            return json(c, r);
        });
        s.route("POST", "/api/v1/cart/{id}/address", this::setAddress);
        s.route("POST", "/api/v1/cart/{id}/payment-data", r -> {
            Cart c = cart(r);
            JsonObject b = r.body(JsonObject.class);
            c.paymentSystem = paymentMethod(b.has("paymentSystem") ? b.get("paymentSystem").getAsString() : null)[1];
            return json(c, r);
        });
        s.route("POST", "/api/v1/cart/{id}/coupons", this::addCoupon);
        s.route("DELETE", "/api/v1/cart/{id}/coupons", r -> {
            Cart c = cart(r);
            c.coupon = null;
            return json(c, r);
        });
        s.route("GET", "/api/v1/payment-methods", r -> PAYMENT_METHODS.stream().map(m -> obj("id", m[0], "paymentId", m[1],
            "name", m[2], "icon", r.url("/img/payment-" + Catalog.slug(m[2]) + ".png"))).toList());
    }

    Cart create(Accounts.Customer customer) {
        Cart c = new Cart(customer);
        carts.put(c.id, c);
        return c;
    }

    void remove(Cart c) {
        carts.remove(c.id);
    }

    /** The cart in {id}, if it is the session customer's (else CHK006, cart not found). */
    Cart cart(StubServer.Req r) {
        Accounts.Customer customer = server.accounts.customer(r);
        Cart c = carts.get(r.param("id"));
        if (c == null || c.customer != customer) {
            throw Json.notFound("CHK006", "Carrinho não encontrado: " + r.param("id"));
        }
        return c;
    }

    /** A payment method by paymentId, id or name (any case, "amex" too), or null. */
    static String[] findPayment(String key) {
        if (key == null) {
            return null;
        }
        String name = Json.norm(key).replaceAll("[^a-z0-9]", "").replace("amex", "americanexpress");
        return PAYMENT_METHODS.stream().filter(m -> m[1].equals(key) || m[0].equals(key)
            || Json.norm(m[2]).replaceAll("[^a-z0-9]", "").equals(name)).findFirst().orElse(null);
    }

    /** A payment method by paymentId, id or name; CHK000 if unknown. */
    static String[] paymentMethod(String key) {
        String[] m = findPayment(key);
        if (m == null) {
            throw Json.bad("Forma de pagamento inválida: " + key);
        }
        return m;
    }

    /** The card brand from the card number's first digits. */
    static String[] cardBrand(String number) {
        String key = number.startsWith("4") ? "Visa" : number.matches("^(5[1-5]|2[2-7]).*") ? "Mastercard"
            : number.matches("^3[47].*") ? "American Express" : "Elo";
        return findPayment(key);
    }

    private void put(Cart c, String id, int quantity, Integer sc, boolean add) {
        Catalog.Product p = server.catalog.requireProduct(id);
        if (quantity < 0) {
            throw Json.bad("Quantidade inválida: " + quantity);
        }
        Line line = c.lines.get(p.id);
        int q = add && line != null ? line.quantity + quantity : quantity;
        if (q > MAX_PER_ITEM) {
            throw Json.error(400, "CHK014", "Quantidade máxima por produto é " + MAX_PER_ITEM);
        }
        if (q == 0) {
            c.lines.remove(p.id);
            return;
        }
        if ((line == null || q > line.quantity) && !server.catalog.available(p, c.zip())) {
            throw Json.error(400, "CHK007", "Produto indisponível: " + p.name);
        }
        if (line == null) {
            c.lines.put(p.id, new Line(p.id, q, sc));
        } else {
            line.quantity = q;
            if (sc != null) {
                line.sc = sc;
            }
        }
    }

    private static int quantity(JsonObject item) {
        JsonElement q = item.get("quantity");
        if (q == null || q.isJsonNull()) {
            throw Json.bad("Quantidade ausente");
        }
        return q.getAsInt();
    }

    private static String itemId(JsonObject item) {
        JsonElement id = item.get("id");
        if (id == null || id.isJsonNull()) {
            throw Json.bad("Produto ausente");
        }
        return id.getAsString();
    }

    private Object setQuantity(StubServer.Req r) {
        Cart c = cart(r);
        JsonObject item = r.body(JsonObject.class);
        synchronized (c) {
            put(c, itemId(item), quantity(item), item.has("sc") && !item.get("sc").isJsonNull() ? item.get("sc").getAsInt() : null, false);
        }
        return json(c, r);
    }

    private Object addItems(StubServer.Req r) {
        Cart c = cart(r);
        JsonElement body = r.json();
        if (body == null || !body.isJsonArray()) {
            throw Json.bad("Lista de produtos ausente");
        }
        Integer sc = r.queryInt("sc");
        synchronized (c) {
            Map<String, Line> before = new LinkedHashMap<>();
            c.lines.forEach((k, v) -> before.put(k, new Line(v.id, v.quantity, v.sc)));
            try {
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    int q = quantity(item);
                    if (q <= 0) {
                        throw Json.bad("Quantidade inválida: " + q);
                    }
                    put(c, itemId(item), q, item.has("sc") && !item.get("sc").isJsonNull() ? Integer.valueOf(item.get("sc").getAsInt()) : sc, true);
                }
            } catch (Json.ApiError e) {
                c.lines.clear();
                c.lines.putAll(before);
                throw e;
            }
        }
        return json(c, r);
    }

    private Object setAddress(StubServer.Req r) {
        Cart c = cart(r);
        Map<String, Object> a = server.accounts.addressFor(c.customer, r.body(JsonObject.class));
        if (!server.catalog.served(Json.digits((String) a.get("postalCode")))) {
            throw Json.error(400, "CHK004", "Ainda não entregamos no CEP " + a.get("postalCode"));
        }
        c.address = a;
        return json(c, r);
    }

    /**
     * Coupons: BEMVINDO10 takes 10% off the items on a first purchase; CARNE20 takes R$ 20 off from
     * R$ 150 in items; FRETEGRATIS makes delivery free from R$ 100 in items. Others: CHK008.
     */
    private Object addCoupon(StubServer.Req r) {
        Cart c = cart(r);
        JsonObject b = r.body(JsonObject.class);
        String code = null;
        for (String k : List.of("text", "coupon", "code", "couponCode")) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                code = b.get(k).getAsString();
                break;
            }
        }
        if (code == null && b.size() > 0) {
            code = b.entrySet().iterator().next().getValue().getAsString();
        }
        code = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        String why = couponProblem(c, code);
        if (why != null) {
            throw Json.error(400, "CHK008", why);
        }
        c.coupon = code;
        return json(c, r);
    }

    private String couponProblem(Cart c, String code) {
        long items = itemsTotal(c);
        switch (code) {
            case "BEMVINDO10":
                return server.orders.hasOrders(c.customer) ? "Cupom válido apenas na primeira compra" : null;
            case "CARNE20":
                return items < 15000 ? "Cupom válido para compras a partir de R$ 150,00" : null;
            case "FRETEGRATIS":
                return items < 10000 ? "Cupom válido para compras a partir de R$ 100,00" : null;
            default:
                return "Cupom não encontrado: " + code;
        }
    }

    long unitPrice(Line l) {
        return Json.cents(server.catalog.products.get(l.id).selling);
    }

    private long itemsTotal(Cart c) {
        return c.lines.values().stream().mapToLong(l -> unitPrice(l) * l.quantity).sum();
    }

    /** Shipping options at the cart's address: home delivery, and pickup at the nearest store. */
    List<Object> slas(Cart c) {
        if (c.address == null) {
            return List.of();
        }
        long items = itemsTotal(c);
        boolean free = items >= FREE_DELIVERY_FROM || ("FRETEGRATIS".equals(c.coupon) && couponProblem(c, c.coupon) == null);
        LocalDate day = LocalDate.now(Setup.ZONE).plusDays(1);
        List<Object> deliveryWindows = new ArrayList<>();
        List<Object> pickupWindows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocalDate d = day.plusDays(i);
            deliveryWindows.add(window(d, 8, 12));
            deliveryWindows.add(window(d, 14, 18));
            pickupWindows.add(window(d, 9, 20));
        }
        return List.of(
            obj("availableDeliveryWindows", deliveryWindows, "deliveryChannel", "delivery", "id", "Entrega", "name", "Entrega em casa",
                "shippingEstimate", "1bd", "pickupStoreInfo", obj("friendlyName", null), "price", free ? 0L : DELIVERY_PRICE),
            obj("availableDeliveryWindows", pickupWindows, "deliveryChannel", "pickup-in-point", "id", "Retirada",
                "name", "Retirada na loja", "shippingEstimate", "0bd",
                "pickupStoreInfo", obj("friendlyName", server.catalog.storeFor(c.zip()).name()), "price", 0L));
    }

    private static Map<String, Object> window(LocalDate d, int from, int to) {
        // Windows carry the store's numeric offset (2026-12-17T08:00:00-0300), as the delivery texts read them.
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        return obj("startDateUtc", f.format(ZonedDateTime.of(d.atTime(from, 0), Setup.ZONE)),
            "endDateUtc", f.format(ZonedDateTime.of(d.atTime(to, 0), Setup.ZONE)));
    }

    /** The chosen shipping option (by id or name), or the first; null without an address. */
    @SuppressWarnings("unchecked")
    Map<String, Object> sla(Cart c, String key) {
        for (Object o : slas(c)) {
            Map<String, Object> s = (Map<String, Object>) o;
            if (key == null || key.equalsIgnoreCase((String) s.get("id")) || key.equalsIgnoreCase((String) s.get("name"))) {
                return s;
            }
        }
        return null;
    }

    Totals totals(Cart c, String slaKey) {
        long items = itemsTotal(c);
        long discounts = 0;
        if (c.coupon != null && couponProblem(c, c.coupon) == null) {
            if (c.coupon.equals("BEMVINDO10")) {
                discounts = -Math.round(items * 0.10);
            } else if (c.coupon.equals("CARNE20")) {
                discounts = -2000;
            }
        }
        Map<String, Object> sla = sla(c, slaKey);
        long shipping = sla == null || c.lines.isEmpty() ? 0 : (long) sla.get("price");
        return new Totals(items, discounts, shipping, items + discounts + shipping);
    }

    static List<Object> totalizers(Totals t) {
        return List.of(obj("id", "items", "value", t.items), obj("id", "discounts", "value", t.discounts),
            obj("id", "shipping", "value", t.shipping), obj("id", "tax", "value", 0L), obj("id", "cart", "value", t.total));
    }

    /** The options with item i's share of each price, as the app sums the items' prices: the n shares add up to the price charged once. */
    @SuppressWarnings("unchecked")
    private static List<Object> share(List<Object> slas, long n, long i) {
        List<Object> shared = new ArrayList<>();
        for (Object o : slas) {
            Map<String, Object> s = new java.util.LinkedHashMap<>((Map<String, Object>) o);
            long price = (long) s.get("price");
            s.put("price", price / n + (i < price % n ? 1 : 0));
            shared.add(s);
        }
        return shared;
    }

    /** The cart in the app's Order shape (orderFormId, items with prices in cents, totalizers, shippingData). */
    Map<String, Object> json(Cart c, StubServer.Req r) {
        synchronized (c) {
            List<Object> items = new ArrayList<>();
            List<Object> logistics = new ArrayList<>();
            List<Object> slas = slas(c);
            long served = c.lines.values().stream().filter(l -> server.catalog.available(server.catalog.products.get(l.id), c.zip())).count();
            int index = 0;
            int share = 0;
            for (Line l : c.lines.values()) {
                Catalog.Product p = server.catalog.products.get(l.id);
                boolean available = server.catalog.available(p, c.zip());
                items.add(obj("id", p.id, "quantity", l.quantity, "name", p.name, "price", unitPrice(l),
                    "imageUrl", r.url("/img/" + p.id + ".png"), "isAvailable", available, "isVariableWeight", p.weighed(),
                    "sc", l.sc == null ? 1 : l.sc, "brandName", p.brand, "category", server.catalog.categoryName(p)));
                logistics.add(obj("itemIndex", index++, "slas", available ? share(slas, served, share++) : List.of()));
            }
            Map<String, Object> shipping = c.address == null ? null : obj("selectedAddresses", c.address, "logisticsInfo", logistics);
            return obj("orderFormId", c.id, "isNewCustomer", !server.orders.hasOrders(c.customer),
                "coupon", c.coupon, "items", items,
                "totalProducts", c.lines.values().stream().mapToInt(l -> l.quantity).sum(),
                "totalizers", totalizers(totals(c, null)), "shippingData", shipping,
                "clientProfileData", server.accounts.profileJson(c.customer));
        }
    }
}
