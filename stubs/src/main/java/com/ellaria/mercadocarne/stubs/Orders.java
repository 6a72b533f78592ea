// Stands in for the orders middleware and the checkout middleware's order side: placing an order
// from a cart (POST /api/v1/orders/{cartId}), order list and detail, repeating an order into a new
// cart, and the payment gateway, which is not rebuilt: its stand-in declines every payment, so
// each order ends unpaid ("payment-denied").
package com.ellaria.mercadocarne.stubs;

import static com.ellaria.mercadocarne.stubs.Json.obj;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Orders {
    static final long MAX_ORDER = 1_000_000;
    static final Map<String, String> STATUS = Map.of(
        "order-created", "Pedido realizado",
        "payment-pending", "Aguardando pagamento",
        "payment-denied", "Pagamento recusado",
        "payment-approved", "Pagamento aprovado",
        "invoiced", "Pedido faturado",
        "on-route-to-delivery", "Em rota de entrega",
        "delivered", "Pedido entregue",
        "canceled", "Pedido cancelado");
    /** The seeded customer whose history is not empty (the demo customer's is, until it checks out). */
    public static final String SEED_EMAIL = "pedidos@mercadocarne.example";

    static final class Placed {
        final String id;
        final String cartId;
        final Accounts.Customer customer;
        final Instant created = Instant.now();
        final Map<String, Integer> lines = new LinkedHashMap<>();
        final Map<String, Double> prices = new LinkedHashMap<>();
        final List<String> timeline = new CopyOnWriteArrayList<>();
        Map<String, Object> address;
        Map<String, Object> sla;
        Carts.Totals totals;
        String[] payment;
        String cardNumber;

        Placed(String id, String cartId, Accounts.Customer customer) {
            this.id = id;
            this.cartId = cartId;
            this.customer = customer;
        }

        String status() {
            return timeline.get(timeline.size() - 1);
        }
    }

    private final List<Placed> orders = new CopyOnWriteArrayList<>();
    private final AtomicInteger seq = new AtomicInteger(1_000_000);
    private final StubServer server;

    Orders(StubServer s) {
        server = s;
        s.route("POST", "/api/v1/orders/{id}", this::checkout);
        s.route("GET", "/api/v1/orders", this::list);
        s.route("GET", "/api/v1/orders/repeat/{orderFormId}", this::repeat);
        s.route("GET", "/api/v1/orders/{id}", r -> json(find(server.accounts.customer(r), r.param("id")), r));
        s.route("POST", "/api/checkout/pub/gatewayCallback/{orderGroup}", this::gatewayCallback);
    }

    /** The seed: two past orders of SEED_EMAIL (one delivered, one whose payment was declined), by the checkout's own rules. */
    void seed() {
        Accounts.Customer demo = server.accounts.find(Accounts.DEMO_EMAIL);
        Accounts.Customer c = server.accounts.create(SEED_EMAIL, Accounts.DEMO_PASSWORD);
        demo.profile.forEach(c.profile::putIfAbsent);
        c.addresses.addAll(demo.addresses);
        List<Catalog.Product> stock = server.catalog.products.values().stream().filter(p -> !p.isKit() && p.available).limit(3).toList();
        for (List<String> timeline : List.of(List.of("order-created", "payment-approved", "invoiced", "on-route-to-delivery", "delivered"),
                List.of("order-created", "payment-denied"))) {
            Carts.Cart cart = server.carts.create(c);
            cart.address = c.addresses.get(0);
            stock.subList(timeline.size() > 2 ? 0 : 2, 3).forEach(p -> cart.lines.put(p.id, new Carts.Line(p.id, 2, 1)));
            Placed o = new Placed("MC-" + seq.incrementAndGet() + "-01", cart.id, c);
            cart.lines.values().forEach(l -> {
                o.lines.put(l.id, l.quantity);
                o.prices.put(l.id, server.catalog.products.get(l.id).selling);
            });
            o.address = cart.address;
            o.sla = server.carts.sla(cart, "Entrega");
            o.totals = server.carts.totals(cart, "Entrega");
            o.payment = Carts.findPayment("Pix");
            o.timeline.addAll(timeline);
            orders.add(o);
            server.carts.remove(cart);
        }
    }

    boolean hasOrders(Accounts.Customer c) {
        return orders.stream().anyMatch(o -> o.customer == c);
    }

    /** Units ordered per product, over every order placed. */
    Map<String, Long> soldCounts() {
        Map<String, Long> sold = new LinkedHashMap<>();
        orders.forEach(o -> o.lines.forEach((id, q) -> sold.merge(id, (long) q, Long::sum)));
        return sold;
    }

    private Placed find(Accounts.Customer c, String id) {
        return orders.stream().filter(o -> o.customer == c && (o.id.equals(id) || o.cartId.equals(id))).findFirst()
            .orElseThrow(() -> Json.notFound("CHK000", "Pedido não encontrado: " + id));
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    /** Places the order of cart {id} with the body's shipping option and payment, then hands the payment to the (declining) gateway. */
    private Object checkout(StubServer.Req r) {
        Carts carts = server.carts;
        Carts.Cart cart = carts.cart(r);
        JsonObject body = r.body(JsonObject.class);
        JsonObject shipping = body.has("shippingData") && body.get("shippingData").isJsonObject() ? body.getAsJsonObject("shippingData") : null;
        JsonObject payment = body.has("paymentData") && body.get("paymentData").isJsonObject() ? body.getAsJsonObject("paymentData") : null;
        Placed o;
        synchronized (cart) {
            if (cart.lines.isEmpty()) {
                throw Json.bad("O carrinho está vazio");
            }
            for (Carts.Line l : cart.lines.values()) {
                if (!server.catalog.available(server.catalog.products.get(l.id), cart.zip())) {
                    throw Json.error(400, "CHK007", "Produto indisponível: " + server.catalog.products.get(l.id).name);
                }
            }
            if (cart.address == null) {
                throw Json.error(400, "CHK004", "Informe o endereço de entrega");
            }
            if (Json.blank((String) cart.address.get("street"))) {
                throw Json.error(400, "CHK001", "Informe a rua do endereço de entrega");
            }
            String slaKey = str(shipping, "selectedSla");
            Map<String, Object> sla = slaKey == null ? null : carts.sla(cart, slaKey);
            if (sla == null) {
                throw Json.error(400, "CHK005", "Escolha uma opção de entrega válida");
            }
            JsonObject f = payment == null || !payment.has("fields") || !payment.get("fields").isJsonObject() ? new JsonObject() : payment.getAsJsonObject("fields");
            String card = Json.digits(str(f, "cardNumber"));
            String[] method = Carts.findPayment(str(payment, "paymentSystem"));
            method = method != null ? method : Carts.findPayment(str(payment, "paymentName"));
            method = method != null ? method : Carts.findPayment(cart.paymentSystem);
            method = method != null || card.isEmpty() ? method : Carts.cardBrand(card);
            if (method == null) {
                throw Json.bad("Forma de pagamento inválida");
            }
            if (!method[3].equals("creditCard")) {
                card = null;
            } else {
                if (card.length() < 13 || card.length() > 19 || !luhn(card)) {
                    throw Json.error(400, "CHK010", "Número do cartão inválido");
                }
                if (Json.blank(str(f, "holderName"))) {
                    throw Json.bad("Informe o nome impresso no cartão");
                }
                if (!Json.digits(str(f, "validationCode")).matches("\\d{3,4}")) {
                    throw Json.bad("Código de segurança inválido");
                }
                String due = Json.digits(str(f, "dueDate"));
                if (due.length() != 4 && due.length() != 6) {
                    throw Json.bad("Validade do cartão inválida");
                }
                int month = Integer.parseInt(due.substring(0, 2));
                int year = Integer.parseInt(due.substring(2));
                YearMonth valid = month < 1 || month > 12 ? null : YearMonth.of(year < 100 ? 2000 + year : year, month);
                if (valid == null || valid.isBefore(YearMonth.now(Setup.ZONE))) {
                    throw Json.bad("Cartão vencido ou validade inválida");
                }
            }
            Carts.Totals totals = carts.totals(cart, slaKey);
            if (totals.total() > MAX_ORDER) {
                throw Json.error(400, "CHK014", "O valor do pedido passa do limite de R$ 10.000,00");
            }
            o = new Placed("MC-" + seq.incrementAndGet() + "-01", cart.id, cart.customer);
            cart.lines.values().forEach(l -> {
                o.lines.put(l.id, l.quantity);
                o.prices.put(l.id, server.catalog.products.get(l.id).selling);
            });
            o.address = cart.address;
            o.sla = sla;
            o.totals = totals;
            o.payment = method;
            o.cardNumber = card;
            o.timeline.add("order-created");
            orders.add(o);
            carts.remove(cart);
        }
        // Cards go to the gateway, which declines; Pix and PicPay wait for a payment made outside the app.
        boolean card = o.payment[3].equals("creditCard");
        if (card) {
            gatewayDeclines(o);
        } else {
            o.timeline.add("payment-pending");
        }
        Carts.Cart next = carts.create(cart.customer);
        next.address = cart.address;
        Object pix = !o.payment[3].equals("pix") ? null : List.of(obj("appName", "Pix", "result", obj("code",
            "00020126580014br.gov.bcb.pix0136" + o.id + "5204000053039865802BR6304", "qrCodeBase64Image", null,
            "expiresAt", Instant.now().plusSeconds(1800).toString().substring(0, 19), "paymentId", o.payment[1], "transactionId", o.id)));
        String redirect = o.payment[3].equals("picpay") ? "https://app.picpay.example/checkout/" + o.id : null;
        return obj("redirectUrl", redirect, "orderId", o.id, "newCart", carts.json(next, r), "paymentAuthorizationAppCollection", pix);
    }

    /** The payment gateway's stand-in: it authorizes nothing, so the order stays unpaid. */
    private void gatewayDeclines(Placed o) {
        if (!o.status().equals("payment-denied")) {
            o.timeline.add("payment-denied");
        }
    }

    private Object gatewayCallback(StubServer.Req r) {
        String group = r.param("orderGroup");
        Placed o = orders.stream().filter(x -> x.id.equals(group) || x.id.startsWith(group + "-")).findFirst()
            .orElseThrow(() -> Json.notFound("CHK006", "Pedido não encontrado: " + group));
        gatewayDeclines(o);
        throw Json.error(402, "CHK000", "Pagamento recusado pelo gateway");
    }

    private Object list(StubServer.Req r) {
        Accounts.Customer c = server.accounts.customer(r);
        List<Placed> mine = new ArrayList<>(orders.stream().filter(o -> o.customer == c).toList());
        java.util.Collections.reverse(mine);
        Map<String, Integer> bought = new LinkedHashMap<>();
        mine.forEach(o -> o.lines.forEach((id, q) -> bought.merge(id, q, Integer::sum)));
        List<Object> products = bought.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
            .map(e -> (Object) server.catalog.productJson(server.catalog.products.get(e.getKey()), r, e.getValue())).toList();
        return obj("orders", mine.stream().map(o -> json(o, r)).toList(), "products", products);
    }

    /** A new cart holding what the order held (less what is no longer available). */
    private Object repeat(StubServer.Req r) {
        Accounts.Customer c = server.accounts.customer(r);
        Placed o = find(c, r.param("orderFormId"));
        Carts.Cart cart = server.carts.create(c);
        cart.address = o.address;
        o.lines.forEach((id, q) -> {
            if (server.catalog.available(server.catalog.products.get(id), cart.zip())) {
                cart.lines.put(id, new Carts.Line(id, q, 1));
            }
        });
        return server.carts.json(cart, r);
    }

    /** The order in the app's Purchase shape; money in cents except product prices, which are what the order charged. */
    private Map<String, Object> json(Placed o, StubServer.Req r) {
        List<Object> items = new ArrayList<>();
        o.lines.forEach((id, q) -> {
            Map<String, Object> p = server.catalog.productJson(server.catalog.products.get(id), r, q);
            p.put("price", o.prices.get(id));
            p.put("sellingPrice", o.prices.get(id));
            items.add(p);
        });
        // Newest first: the app takes the first entry as the order's current status.
        List<Object> timeline = new ArrayList<>(o.timeline.stream().map(st -> (Object) obj("status", st, "description", STATUS.get(st), "data", null)).toList());
        java.util.Collections.reverse(timeline);
        String channel = (String) o.sla.get("deliveryChannel");
        @SuppressWarnings("unchecked")
        String store = (String) ((Map<String, Object>) o.sla.get("pickupStoreInfo")).get("friendlyName");
        String card = o.cardNumber;
        Map<String, Object> pay = obj("paymentSystem", o.payment[1], "paymentSystemName", o.payment[2], "installments", 1,
            "firstDigits", card == null ? 0 : Integer.parseInt(card.substring(0, 6)),
            "lastDigits", card == null ? 0 : Integer.parseInt(card.substring(card.length() - 4)), "group", o.payment[3]);
        return obj("orderId", o.id, "status", o.status(), "statusDescription", STATUS.get(o.status()),
            "value", o.totals.total(), "creationDate", Json.iso(o.created), "totalValue", (double) o.totals.total(),
            "totalItems", o.lines.values().stream().mapToInt(Integer::intValue).sum(),
            "totals", Carts.totalizers(o.totals), "items", items,
            "tracking", obj("timeline", timeline),
            "shippingData", obj("selectedAddresses", List.of(o.address),
                "logisticsInfo", List.of(obj("deliveryChannel", channel, "deliveryIds", List.of(obj("affiliation", store))))),
            "paymentData", obj("transactions", List.of(obj("payments", List.of(pay)))));
    }
}
