// Stands in for the catalog middleware and the easypay catalog host (SearchApi, CheckoutApi's
// postal-code lookup): stores, categories, products, kits, collections, recipes, banners, search,
// barcodes and zip codes, all from the small seed below; prices and availability are computed
// per request (postal-code header, stock, sales from orders).
package com.ellaria.mercadocarne.stubs;

import static com.ellaria.mercadocarne.stubs.Json.obj;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class Catalog {
    static final String SELLER = "Mercado Carne";

    record Store(long id, String code, String name, String zip, String state, String city, String neighborhood,
                 String address, double lat, double lon, boolean parking) {
    }

    record Cat(String id, String name, String linkId, String description, List<Cat> subs) {
    }

    static final class Product {
        final String id;
        final String name;
        final String brand;
        final String sub;
        final String unit;
        final double price;
        final double selling;
        final boolean available;
        final String stamp;
        final String description;
        final String ean;
        final String plu;
        final Map<String, Integer> kit = new LinkedHashMap<>();
        /** A kit's: the days of meals it holds. */
        int days;

        Product(String id, String name, String brand, String sub, String unit, double price, double selling,
                boolean available, String stamp, String description) {
            this.id = id;
            this.name = name;
            this.brand = brand;
            this.sub = sub;
            this.unit = unit;
            this.price = price;
            this.selling = selling;
            this.available = available;
            this.stamp = stamp;
            this.description = description;
            // A seed id is one digit for the kind (9 a product, 8 a kit) and then the PLU.
            this.plu = String.format("%04d", Integer.parseInt(id.substring(1)));
            this.ean = withCheckDigit("789123" + String.format("%06d", Integer.parseInt(plu)));
        }

        boolean weighed() {
            return unit.equals("kg");
        }

        boolean isKit() {
            return !kit.isEmpty();
        }
    }

    record Collection(String id, String name, String color, List<String> products) {
    }

    record Recipe(String id, String name, String category, List<String> occasions, List<String> products,
                  String difficulty, String time, String yields, List<String> ingredients, List<String> steps,
                  boolean highlight, String description) {
    }

    record Region(int from, int to, String city, String state, boolean served) {
    }

    final List<Store> stores = List.of(
        new Store(1, "SP01", "Mercado Carne Paulista", "01310-100", "SP", "São Paulo", "Bela Vista", "Avenida Paulista, 1000", -23.5614, -46.6559, true),
        new Store(2, "SP02", "Mercado Carne Faria Lima", "04538-132", "SP", "São Paulo", "Itaim Bibi", "Avenida Brigadeiro Faria Lima, 3500", -23.5869, -46.6818, false),
        new Store(3, "RJ01", "Mercado Carne Centro Rio", "20040-002", "RJ", "Rio de Janeiro", "Centro", "Rua da Assembleia, 50", -22.9035, -43.1770, true));

    final List<Cat> categories = List.of(
        new Cat("1", "Bovinos", "bovinos", "Cortes bovinos selecionados", List.of(
            new Cat("11", "Cortes nobres", "bovinos/cortes-nobres", null, List.of()),
            new Cat("12", "Dia a dia", "bovinos/dia-a-dia", null, List.of()))),
        new Cat("2", "Suínos", "suinos", "Cortes suínos e linguiças", List.of(
            new Cat("21", "Cortes suínos", "suinos/cortes", null, List.of()),
            new Cat("22", "Linguiças", "suinos/linguicas", null, List.of()))),
        new Cat("3", "Aves", "aves", "Frango inteiro e em cortes", List.of(
            new Cat("31", "Frango", "aves/frango", null, List.of()))),
        new Cat("32", "Churrasco e acessórios", "churrasco", "Tudo para o churrasco", List.of(
            new Cat("321", "Carvão e acendedores", "churrasco/carvao", null, List.of()),
            new Cat("322", "Temperos", "churrasco/temperos", null, List.of()))),
        new Cat("4", "Kits", "kits", "Kits prontos com desconto", List.of(
            new Cat("41", "Kits da semana", "kits/semana", null, List.of()))));

    final Map<String, Product> products = new LinkedHashMap<>();
    final List<Collection> collections;
    final List<Recipe> recipes;
    final Map<String, String> recipeCategories = new LinkedHashMap<>();
    final Map<String, String> recipeCollections = new LinkedHashMap<>();
    final List<Region> regions = List.of(
        new Region(1000, 9999, "São Paulo", "SP", true),
        new Region(20000, 23799, "Rio de Janeiro", "RJ", true),
        new Region(30000, 31999, "Belo Horizonte", "MG", false),
        new Region(40000, 42599, "Salvador", "BA", false));
    /** Known zip codes: street, neighborhood. */
    final Map<String, String[]> streets = Map.of(
        "01310100", new String[] {"Avenida Paulista", "Bela Vista"},
        "04538132", new String[] {"Avenida Brigadeiro Faria Lima", "Itaim Bibi"},
        "05424020", new String[] {"Rua dos Pinheiros", "Pinheiros"},
        "20040002", new String[] {"Rua da Assembleia", "Centro"},
        "22021001", new String[] {"Avenida Atlântica", "Copacabana"},
        "30130010", new String[] {"Avenida Afonso Pena", "Centro"},
        "40020000", new String[] {"Rua Chile", "Centro"});

    private final StubServer server;

    Catalog(StubServer s) {
        server = s;
        add("9101", "Picanha bovina", "Mercado Carne", "11", "kg", 89.90, 79.90, true, "Oferta", "Picanha com capa de gordura, ideal para churrasco.");
        add("9102", "Filé mignon", "Mercado Carne", "11", "kg", 99.90, 99.90, true, null, "Corte macio e magro.");
        add("9103", "Contrafilé", "Mercado Carne", "11", "kg", 64.90, 64.90, true, null, "Contrafilé em peça.");
        add("9104", "Fraldinha", "Angus Prime", "11", "kg", 54.90, 49.90, true, "Oferta", "Fraldinha Angus, suculenta.");
        add("9105", "Maminha", "Angus Prime", "11", "kg", 52.90, 52.90, true, null, "Maminha Angus em peça.");
        add("9106", "Patinho moído", "Mercado Carne", "12", "kg", 42.90, 42.90, true, null, "Carne moída de patinho, baixo teor de gordura.");
        add("9107", "Acém em cubos", "Mercado Carne", "12", "kg", 36.90, 36.90, true, null, "Acém em cubos para cozidos.");
        add("9108", "Costela bovina", "Mercado Carne", "12", "kg", 32.90, 29.90, true, "Oferta", "Costela ripa para assar ou cozinhar.");
        add("9201", "Lombo suíno", "Suínos do Sul", "21", "kg", 29.90, 29.90, true, null, "Lombo suíno sem osso.");
        add("9202", "Costelinha suína", "Suínos do Sul", "21", "kg", 34.90, 34.90, true, "Exclusivo", "Costelinha suína temperada.");
        add("9203", "Pernil suíno", "Suínos do Sul", "21", "kg", 24.90, 24.90, true, null, "Pernil suíno com osso.");
        add("9204", "Linguiça toscana", "Suínos do Sul", "22", "kg", 22.90, 22.90, true, null, "Linguiça toscana para churrasco.");
        add("9205", "Linguiça de frango", "Granja Boa", "22", "kg", 19.90, 19.90, false, null, "Linguiça de frango temperada.");
        add("9301", "Coxa e sobrecoxa", "Granja Boa", "31", "kg", 16.90, 16.90, true, null, "Coxa e sobrecoxa de frango.");
        add("9302", "Peito de frango", "Granja Boa", "31", "kg", 21.90, 19.90, true, "Oferta", "Filé de peito de frango.");
        add("9303", "Coração de frango", "Granja Boa", "31", "kg", 29.90, 29.90, true, null, "Coração de frango para espetinho.");
        add("9321", "Carvão vegetal 5 kg", "Brasa Forte", "321", "un", 29.90, 29.90, true, null, "Saco de carvão vegetal de 5 kg.");
        add("9322", "Acendedor de carvão", "Brasa Forte", "321", "un", 9.90, 9.90, true, null, "Caixa com 12 acendedores.");
        add("9323", "Sal grosso 1 kg", "Tempero Bom", "322", "un", 6.90, 6.90, true, null, "Sal grosso para churrasco.");
        add("9324", "Chimichurri 100 g", "Tempero Bom", "322", "un", 12.90, 12.90, true, "Exclusivo", "Tempero chimichurri desidratado.");
        kit("8401", "Kit churrasco família", "Churrasco completo para 6 pessoas.", 1, Map.of("9101", 1, "9204", 1, "9321", 1, "9323", 1));
        kit("8402", "Kit semana fit", "Proteínas magras para a semana.", 7, Map.of("9302", 2, "9106", 1));

        collections = List.of(
            new Collection("341", "Destaques", "#B71C1C", List.of("9101", "9102", "9202", "9302", "8401")),
            new Collection("342", "Churrasco de fim de semana", "#E65100", List.of("9101", "9104", "9204", "9321", "9323", "9324")),
            new Collection("343", "Ofertas da semana", "#1B5E20",
                products.values().stream().filter(p -> p.selling < p.price).map(p -> p.id).toList()));

        recipeCategories.put("churrasco", "Churrasco");
        recipeCategories.put("assados", "Assados");
        recipeCategories.put("dia-a-dia", "Dia a dia");
        recipeCollections.put("505", "Para ocasiões especiais");
        recipeCollections.put("245", "Últimas receitas");
        recipes = List.of(
            new Recipe("r1", "Picanha na brasa", "churrasco", List.of("505", "245"), List.of("9101", "9323", "9321"), "Fácil", "40 min", "6 porções",
                List.of("1,2 kg de picanha", "Sal grosso a gosto", "Carvão"), List.of("Acenda a churrasqueira.", "Corte a picanha em bifes grossos e salgue.", "Asse até o ponto desejado."), true,
                "A clássica picanha no sal grosso."),
            new Recipe("r2", "Costelinha suína ao barbecue", "assados", List.of("505"), List.of("9202"), "Média", "120 min", "4 porções",
                List.of("1 kg de costelinha suína", "200 ml de molho barbecue"), List.of("Tempere a costelinha.", "Asse coberta por 1h30.", "Pincele o molho e doure."), true,
                "Costelinha macia com molho agridoce."),
            new Recipe("r3", "Strogonoff de frango", "dia-a-dia", List.of("245"), List.of("9302"), "Fácil", "30 min", "4 porções",
                List.of("600 g de peito de frango", "1 caixa de creme de leite", "Molho de tomate"), List.of("Corte o frango em cubos e doure.", "Junte o molho e o creme de leite."), false,
                "Prato rápido para o dia a dia."),
            new Recipe("r4", "Fraldinha acebolada", "dia-a-dia", List.of("245"), List.of("9104"), "Fácil", "25 min", "3 porções",
                List.of("800 g de fraldinha", "2 cebolas"), List.of("Grelhe a fraldinha em tiras.", "Junte a cebola em rodelas."), false,
                "Fraldinha grelhada com cebola."),
            new Recipe("r5", "Pernil assado", "assados", List.of("505"), List.of("9203"), "Média", "180 min", "10 porções",
                List.of("3 kg de pernil suíno", "Alho, limão e ervas"), List.of("Marine o pernil por 12 horas.", "Asse coberto por 2h e descoberto por 1h."), true,
                "Pernil para as festas."),
            new Recipe("r6", "Almôndegas ao sugo", "dia-a-dia", List.of("245"), List.of("9106"), "Fácil", "45 min", "4 porções",
                List.of("500 g de patinho moído", "1 ovo", "Molho de tomate"), List.of("Misture a carne e o ovo e modele.", "Cozinhe no molho por 20 minutos."), false,
                "Almôndegas caseiras."));

        s.route("GET", "/api/v1/catalog/stores", r -> stores.stream().map(this::storeJson).toList());
        s.route("GET", "/api/v1/products/{code}/barcode/{idStore}/store", this::barcode);
        s.route("GET", "/api/v1/products/{ean}/recipes", this::productRecipes);
        s.route("GET", "/api/v1/products/{id}", r -> productJson(requireProduct(r.param("id")), r, null));
        s.route("GET", "/api/v1/kits/{id}", this::kitDetail);
        s.route("GET", "/api/v2/categories/{id}/recipes", r -> recipesJson(recipes.stream().filter(x -> x.category.equals(r.param("id"))).toList(), r));
        s.route("GET", "/api/v2/categories", r -> categories.stream().map(c -> categoryJson(c, r)).toList());
        s.route("GET", "/api/v4/categories/{id}", this::categoryProducts);
        s.route("GET", "/api/v5/categories", this::filteredProducts);
        s.route("GET", "/api/v3/search", this::search);
        s.route("GET", "/api/v3/occasions/{id}", r -> Json.page(collectionProducts(r.param("id"), r), r.queryInt("from"), r.queryInt("to")));
        s.route("GET", "/api/v2/occasions", r -> collections.stream().map(c -> obj("id", c.id, "name", c.name, "backgroundColor", c.color,
            "image", r.url("/img/collection-" + c.id + ".png"), "action", obj("type", "collection", "value", c.id))).toList());
        s.route("GET", "/api/v1/suggestions", this::suggestions);
        s.route("GET", "/api/v2/bridanix/accessories/{id}", this::accessories);
        s.route("GET", "/api/v2/bridanix/whosawalsosaw/{id}", this::similar);
        s.route("GET", "/api/v1/bridanix/recipes/{id}", r -> {
            Product p = requireProduct(r.param("id"));
            return recipesJson(recipes.stream().filter(x -> x.products.contains(p.id)).toList(), r);
        });
        s.route("GET", "/api/v1/recipe", this::recipeCollections);
        s.route("GET", "/api/v1/occasions/{id}/recipes", r -> recipesJson(recipes.stream().filter(x -> x.occasions.contains(r.param("id"))).toList(), r));
        s.route("GET", "/api/v2/recipe-categories", r -> obj("highlights", recipeCategories.entrySet().stream().map(e -> obj("category", e.getKey(),
            "name", e.getValue(), "image", r.url("/img/recipe-category-" + e.getKey() + ".png"))).toList()));
        s.route("GET", "/api/v3/recipe/{id}", r -> recipeJson(recipes.stream().filter(x -> x.id.equals(r.param("id"))).findFirst()
            .orElseThrow(() -> Json.notFound("CHK000", "Receita não encontrada")), r));
        s.route("GET", "/api/v3/recipe", this::recipeSearch);
        s.route("GET", "/api/v1/banners", r -> List.of(
            obj("id", "b1", "image", r.url("/img/banner-ofertas.png"), "action", obj("type", "collection", "value", "343")),
            obj("id", "b2", "image", r.url("/img/banner-bovinos.png"), "action", obj("type", "category", "value", "1")),
            obj("id", "b3", "image", r.url("/img/banner-receita.png"), "action", obj("type", "recipe", "value", "r1"))));
        s.route("GET", "/api/v1/top-banners", r -> List.of(
            obj("name", "Churrasco de fim de semana", "image", r.url("/img/top-churrasco.png"), "action", obj("type", "collection", "value", "342")),
            obj("name", "Kits com desconto", "image", r.url("/img/top-kits.png"), "action", obj("type", "category", "value", "4")),
            obj("name", "Nossas lojas", "image", r.url("/img/top-lojas.png"), "action", obj("type", "store", "value", null))));
        s.route("GET", "/api/v1/postal-code/{zipcode}", r -> obj("isAvailable", served(requireZip(r.param("zipcode")))));
        s.route("GET", "/api/checkout/pub/postal-code/BRA/{zipCode}", this::addressInfo);
    }

    private void add(String id, String name, String brand, String sub, String unit, double price, double selling,
                     boolean available, String stamp, String description) {
        products.put(id, new Product(id, name, brand, sub, unit, price, selling, available, stamp, description));
    }

    /** A kit costs 10% less than its contents. */
    private void kit(String id, String name, String description, int days, Map<String, Integer> items) {
        double sum = items.entrySet().stream().mapToDouble(e -> products.get(e.getKey()).selling * e.getValue()).sum();
        double price = Math.round(sum * 100) / 100.0;
        double selling = Math.round(sum * 90) / 100.0;
        Product k = new Product(id, name, SELLER, "41", "un", price, selling, true, "Kit", description);
        k.kit.putAll(new java.util.TreeMap<>(items));
        k.days = days;
        products.put(id, k);
    }

    static String withCheckDigit(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return twelve + (10 - sum % 10) % 10;
    }

    // ---- look-ups used by the other areas ----

    Product product(String id) {
        if (id == null) {
            return null;
        }
        Product p = products.get(id);
        if (p == null) {
            p = products.values().stream().filter(x -> x.ean.equals(id)).findFirst().orElse(null);
        }
        return p;
    }

    Product requireProduct(String id) {
        Product p = product(id);
        if (p == null) {
            throw Json.notFound("CHK007", "Product not found: " + id);
        }
        return p;
    }

    Region region(String zip) {
        if (zip == null || zip.length() != 8) {
            return null;
        }
        int prefix = Integer.parseInt(zip.substring(0, 5));
        return regions.stream().filter(g -> prefix >= g.from && prefix <= g.to).findFirst().orElse(null);
    }

    boolean served(String zip) {
        Region g = region(zip);
        return g != null && g.served;
    }

    static String requireZip(String raw) {
        String zip = Json.digits(raw);
        if (zip.length() != 8) {
            throw Json.bad("CEP inválido: " + raw);
        }
        return zip;
    }

    /** A zip code's digits in the #####-### form the app writes. */
    static String cep(String zip) {
        return zip.substring(0, 5) + "-" + zip.substring(5);
    }

    /** In stock (kits: every item) and, when a zip code is given, delivered there. */
    boolean available(Product p, String zip) {
        boolean stock = p.isKit() ? p.kit.keySet().stream().allMatch(i -> products.get(i).available) : p.available;
        return stock && (zip == null || served(zip));
    }

    /** The store for pickup: the first one in the zip code's state, else the first store. */
    Store storeFor(String zip) {
        Region g = region(zip);
        return stores.stream().filter(st -> g != null && st.state.equals(g.state)).findFirst().orElse(stores.get(0));
    }

    String categoryName(Product p) {
        for (Cat c : categories) {
            for (Cat sub : c.subs) {
                if (sub.id.equals(p.sub)) {
                    return c.name + "/" + sub.name;
                }
            }
        }
        return "";
    }

    // ---- JSON shapes ----

    private Map<String, Object> storeJson(Store st) {
        return obj("id", st.id, "name", st.name, "zipCode", st.zip, "state", st.state, "city", st.city,
            "neighborhood", st.neighborhood, "address", st.address, "latitude", st.lat, "longitude", st.lon,
            "weekTime", "08:00 às 20:00", "weekendTime", "08:00 às 14:00", "holidayTime", "09:00 às 13:00",
            "parking", st.parking, "withdrawal", true, "storeCode", st.code);
    }

    /**
     * A product in the app's Product shape (core and easypay alike); quantity is the amount in an order, else 0.
     * The app shows price and the cart bills the selling price, so both carry what the stand-in charges.
     */
    Map<String, Object> productJson(Product p, StubServer.Req r, Integer quantity) {
        String image = r.url("/img/" + p.id + ".png");
        return obj("productId", p.id, "itemId", p.id, "productName", p.name, "name", p.name,
            "description", p.description, "isKit", p.isKit(), "sellerId", "1", "sellerName", SELLER,
            "price", p.selling, "sellingPrice", p.selling, "imageUrl", image, "images", List.of(image),
            "measureUnit", p.unit, "isAvailable", available(p, r.zip()), "quantity", quantity == null ? 0 : quantity,
            "sc", 1, "isVariableWeight", p.weighed(),
            "pricePerDay", p.isKit() ? Math.round(p.selling * 100 / p.days) / 100.0 : null, "durationInDays", p.isKit() ? p.days : null,
            "stamp", p.stamp, "brand", p.brand, "category", categoryName(p), "listId", null, "listName", null);
    }

    private List<Object> productsJson(List<Product> list, StubServer.Req r) {
        return list.stream().map(p -> (Object) productJson(p, r, null)).toList();
    }

    private Map<String, Object> categoryJson(Cat c, StubServer.Req r) {
        return obj("id", c.id, "name", c.name, "image", r.url("/img/category-" + c.id + ".png"), "linkId", "/" + c.linkId,
            "type", "category", "description", c.description, "categoryImage", r.url("/img/category-cover-" + c.id + ".png"),
            "subCategories", c.subs.stream().map(s -> obj("id", s.id, "name", s.name, "linkId", "/" + s.linkId, "hasChildren", false,
                "url", "/" + s.linkId, "categoryImage", r.url("/img/category-" + s.id + ".png"), "type", "category")).toList());
    }

    /**
     * The Products shape (also read as Highlights and as easypay Categories): the page asked for,
     * sorted, with filters, best sellers, kits and a buy-together pair.
     */
    private Map<String, Object> productsPage(List<Product> all, StubServer.Req r, String sort) {
        List<Product> sorted = sort(all, sort);
        Map<String, Long> sold = server.orders.soldCounts();
        List<Product> best = all.stream().sorted(Comparator.comparing((Product p) -> -sold.getOrDefault(p.id, 0L))).limit(4).toList();
        List<Product> together = new ArrayList<>();
        if (!all.isEmpty()) {
            together.add(all.get(0));
            products.values().stream().filter(p -> p.sub.startsWith("32") && !all.contains(p)).findFirst().ifPresent(together::add);
        }
        double totalValue = Math.round(together.stream().mapToDouble(p -> p.selling).sum() * 100) / 100.0;
        return obj("products", productsJson(Json.page(sorted, r.queryInt("from"), r.queryInt("to")), r),
            "highlights", productsJson(best, r),
            "specifications", specifications(all),
            "bestSellers", productsJson(best, r),
            // The ready meals' kits row: the kits made with any of these products.
            "exclusiveSelection", productsJson(products.values().stream().filter(k -> k.isKit() && k.kit.keySet().stream().anyMatch(i -> all.contains(products.get(i)))).toList(), r),
            "productsBuyTogether", obj("products", productsJson(together, r), "totalValue", totalValue),
            // The ready meals' plant-based row: the seed's plant-based foods are its seasonings.
            "plantBasedCategoryId", "/churrasco/temperos",
            "recipes", List.of());
    }

    private List<Product> sort(List<Product> list, String sort) {
        String s = Json.norm(sort);
        Comparator<Product> c = null;
        if (s.contains("price")) {
            c = Comparator.comparingDouble(p -> p.selling);
        } else if (s.contains("name")) {
            c = Comparator.comparing(p -> Json.norm(p.name));
        } else if (s.contains("discount")) {
            c = Comparator.comparingDouble(p -> 1 - p.selling / p.price);
        } else if (s.contains("sale") || s.contains("best") || s.contains("vendidos")) {
            Map<String, Long> sold = server.orders.soldCounts();
            c = Comparator.comparingLong(p -> sold.getOrDefault(p.id, 0L));
            if (!s.contains("desc")) {
                c = c.reversed();
            }
        }
        if (c == null) {
            return new ArrayList<>(list);
        }
        if (s.contains("desc")) {
            c = c.reversed();
        }
        return list.stream().sorted(c).collect(Collectors.toList());
    }

    /** Filters for a product list: its brands and its sub-categories; each link is a linkId for /api/v5/categories. */
    private List<Object> specifications(List<Product> list) {
        Set<String> brands = new LinkedHashSet<>();
        Set<String> subs = new LinkedHashSet<>();
        list.forEach(p -> {
            brands.add(p.brand);
            subs.add(p.sub);
        });
        List<Object> brandFilters = brands.stream().map(b -> (Object) obj("name", b, "link", "/" + slug(b) + "?map=b", "imageUrl", null)).toList();
        List<Object> subFilters = new ArrayList<>();
        for (Cat c : categories) {
            for (Cat sub : c.subs) {
                if (subs.contains(sub.id)) {
                    subFilters.add(obj("name", sub.name, "link", "/" + sub.linkId, "imageUrl", null));
                }
            }
        }
        return List.of(obj("display", "Marca", "filters", brandFilters), obj("display", "Categoria", "filters", subFilters));
    }

    static String slug(String s) {
        return Json.norm(s).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // ---- handlers ----

    /** Products of a category (top or sub; by id or linkId), or null if there is none. */
    private List<Product> inCategory(String key) {
        for (Cat c : categories) {
            if (c.id.equals(key) || c.linkId.equals(key)) {
                Set<String> subIds = c.subs.stream().map(Cat::id).collect(Collectors.toSet());
                return products.values().stream().filter(p -> subIds.contains(p.sub)).toList();
            }
            for (Cat sub : c.subs) {
                if (sub.id.equals(key) || sub.linkId.equals(key)) {
                    return products.values().stream().filter(p -> p.sub.equals(sub.id)).toList();
                }
            }
        }
        return null;
    }

    private Object categoryProducts(StubServer.Req r) {
        List<Product> list = inCategory(r.param("id"));
        if (list == null && r.param("id").contains("-")) { // a sub-category list asks for "<category>-<sub-category>"
            list = inCategory(r.param("id").substring(r.param("id").lastIndexOf('-') + 1));
        }
        if (list == null) {
            throw Json.notFound("CHK000", "Categoria não encontrada: " + r.param("id"));
        }
        return productsPage(list, r, r.query("O"));
    }

    /**
     * linkId is read by type: brand, collection, category, or else full text. A path (the category
     * page's "/bovinos/angus-prime?map=c,b") names a category by its segments and brands by their slugs.
     */
    private Object filteredProducts(StubServer.Req r) {
        String link = r.query("linkId") == null ? "" : r.query("linkId");
        if (link.startsWith("/")) {
            Set<String> brandSlugs = products.values().stream().map(p -> slug(p.brand)).collect(Collectors.toSet());
            List<String> path = new ArrayList<>();
            Set<String> brands = new LinkedHashSet<>();
            // The ready meals' sub-categories ("/good4you/bovinos-good4you") are the seed's categories of that kind.
            for (String seg : link.split("\\?")[0].replaceAll("^/good4you/(.+)-good4you$", "/$1").split("/")) {
                if (!seg.isEmpty()) {
                    (brandSlugs.contains(seg) ? brands : path).add(seg);
                }
            }
            List<Product> inPath = path.isEmpty() ? new ArrayList<>(products.values()) : inCategory(String.join("/", path));
            List<Product> found = inPath == null ? List.of() : inPath.stream().filter(p -> brands.isEmpty() || brands.contains(slug(p.brand))).toList();
            return productsPage(found, r, r.query("sort"));
        }
        String type = Json.norm(r.query("type"));
        List<Product> list = null;
        if (!type.contains("brand") && !type.contains("collection") && !type.contains("occasion")) {
            list = inCategory(link);
        }
        if (list == null && !type.contains("collection") && !type.contains("occasion")) {
            List<Product> byBrand = products.values().stream().filter(p -> slug(p.brand).equals(slug(link))).toList();
            list = byBrand.isEmpty() ? null : byBrand;
        }
        if (list == null) {
            list = collections.stream().filter(c -> c.id.equals(link)).findFirst()
                .map(c -> c.products.stream().map(products::get).toList()).orElse(null);
        }
        if (list == null) {
            list = textSearch(link);
        }
        return productsPage(list, r, r.query("sort"));
    }

    private List<Product> textSearch(String ft) {
        String[] words = Json.norm(ft).trim().split("\\s+");
        return products.values().stream().filter(p -> {
            String hay = Json.norm(p.name + " " + p.brand + " " + p.description + " " + categoryName(p));
            for (String w : words) {
                if (!hay.contains(w)) {
                    return false;
                }
            }
            return true;
        }).toList();
    }

    /** Products matching ft (Products / ProductItem), plus matching recipes (Recipes). */
    private Object search(StubServer.Req r) {
        String ft = r.query("ft") == null ? "" : r.query("ft");
        Map<String, Object> page = productsPage(textSearch(ft), r, r.query("O"));
        String n = Json.norm(ft).trim();
        List<Recipe> found = recipes.stream().filter(x -> Json.norm(x.name + " " + x.description + " " + String.join(" ", x.ingredients)).contains(n)).toList();
        page.put("recipes", recipesJson(Json.page(found, r.queryInt("from"), r.queryInt("to")), r));
        return page;
    }

    /** A collection's products; a buyer's preference id (Accounts.PREFERENCES) reads as the collection of its category. */
    List<Object> collectionProducts(String id, StubServer.Req r) {
        Product quick = collections.stream().anyMatch(x -> x.id.equals(id)) ? null : product(id);
        if (quick != null) { // a quick-buy suggestion (/api/v1/suggestions) is a product: its list is it, then its sub-category
            return productsJson(products.values().stream().sorted(Comparator.comparing((Product x) -> x != quick)).filter(x -> x.sub.equals(quick.sub)).toList(), r);
        }
        List<Product> ofCategory = inCategory(id);
        Collection c = collections.stream().filter(x -> x.id.equals(id)).findFirst()
            .or(() -> Accounts.PREFERENCES.stream().filter(x -> x[0].equals(id)).findFirst().map(x -> new Collection(id, x[1], null,
                ofCategory != null ? ofCategory.stream().map(p -> p.id).toList() : id.equals("ofertas") ? collections.get(2).products
                    : recipes.stream().flatMap(x2 -> x2.products.stream()).distinct().toList())))
            .orElseThrow(() -> Json.notFound("CHK000", "Coleção não encontrada: " + id));
        return c.products.stream().map(pid -> {
            Map<String, Object> j = productJson(products.get(pid), r, null);
            j.put("listId", c.id);
            j.put("listName", c.name);
            return (Object) j;
        }).toList();
    }

    private Object kitDetail(StubServer.Req r) {
        Product k = requireProduct(r.param("id"));
        if (!k.isKit()) {
            throw Json.notFound("CHK007", "Kit não encontrado: " + r.param("id"));
        }
        String zip = r.zip();
        return obj("title", k.name, "sellingPrice", k.selling, "products", k.kit.entrySet().stream().map(e -> obj(
            "itemId", e.getKey(), "name", products.get(e.getKey()).name,
            "isAvailable", available(products.get(e.getKey()), zip), "quantity", e.getValue())).toList());
    }

    /** Fast buy: the products bought most (from the orders placed), then the highlights; six at most. */
    private Object suggestions(StubServer.Req r) {
        Map<String, Long> sold = server.orders.soldCounts();
        Set<String> ids = new LinkedHashSet<>();
        sold.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> ids.add(e.getKey()));
        ids.addAll(collections.get(0).products);
        return ids.stream().limit(6).map(products::get)
            .map(p -> obj("name", p.name, "image", r.url("/img/" + p.id + ".png"), "id", p.id)).toList();
    }

    /** What goes with a product: barbecue accessories for meat, else the meats most sold with the same brand. */
    private Object accessories(StubServer.Req r) {
        Product p = requireProduct(r.param("id"));
        List<Product> list = p.sub.startsWith("32")
            ? products.values().stream().filter(x -> x.sub.equals("11") && available(x, null)).limit(4).toList()
            : products.values().stream().filter(x -> x.sub.startsWith("32")).toList();
        return productsJson(list, r);
    }

    private Object similar(StubServer.Req r) {
        Product p = requireProduct(r.param("id"));
        return productsJson(products.values().stream().filter(x -> x.sub.equals(p.sub) && x != p).toList(), r);
    }

    /**
     * A shelf label: a product's EAN-13, or a scale label "2" + 4-digit product code + "0" + total price
     * in cents (6 digits) + check digit, whose weight is worked out from the price per kg.
     */
    private Object barcode(StubServer.Req r) {
        String storeId = r.param("idStore");
        stores.stream().filter(st -> String.valueOf(st.id).equals(storeId) || st.code.equalsIgnoreCase(storeId)).findFirst()
            .orElseThrow(() -> Json.notFound("CHK009", "Loja não encontrada: " + storeId));
        String code = Json.digits(r.param("code"));
        if (code.length() != 13 || !withCheckDigit(code.substring(0, 12)).equals(code)) {
            throw Json.notFound("CHK007", "Product not found: " + r.param("code"));
        }
        Product p;
        double price;
        String weight;
        if (code.startsWith("2")) {
            String plu = code.substring(1, 5);
            p = products.values().stream().filter(x -> x.plu.equals(plu)).findFirst()
                .orElseThrow(() -> Json.notFound("CHK007", "Product not found: " + code));
            price = Integer.parseInt(code.substring(6, 12)) / 100.0;
            weight = String.format(Locale.ROOT, "%.3f kg", price / p.selling);
        } else {
            p = products.values().stream().filter(x -> x.ean.equals(code)).findFirst()
                .orElseThrow(() -> Json.notFound("CHK007", "Product not found: " + code));
            price = p.selling;
            weight = p.weighed() ? "1.000 kg" : "";
        }
        String expires = LocalDate.now(Setup.ZONE).plusDays(p.weighed() ? 5 : 180).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return obj("product", productJson(p, r, null), "barcodeInformations", obj("price", price, "weight", weight, "expirationDate", expires));
    }

    private Object productRecipes(StubServer.Req r) {
        Product p = requireProduct(Json.digits(r.param("ean")).length() == 13 ? Json.digits(r.param("ean")) : r.param("ean"));
        return obj("product", productJson(p, r, null),
            "recipes", recipesJson(recipes.stream().filter(x -> x.products.contains(p.id)).toList(), r));
    }

    /**
     * One recipe, in a shape that reads as Recipe, DetailRecipe, SimplifiedRecipe and easypay Receipts; description
     * carries the ingredients and html the steps, as the recipe screens read them.
     */
    private Map<String, Object> recipeJson(Recipe x, StubServer.Req r) {
        String image = r.url("/img/recipe-" + x.id + ".png");
        String ingredients = String.join("\r\n", x.ingredients);
        String steps = String.join("\r\n", x.steps);
        return obj("id", x.id, "name", x.name, "linkText", slug(x.name), "brand", SELLER, "description", ingredients,
            "images", List.of(image), "featuredImage", image, "difficulty", x.difficulty, "preparationTime", x.time,
            "quantity", x.yields, "yelds", x.yields, "occasion", x.occasions.get(0), "category", x.category,
            "ingredientsList", ingredients, "preparationMode", steps,
            "html", steps,
            "products", x.products);
    }

    private List<Object> recipesJson(List<Recipe> list, StubServer.Req r) {
        return list.stream().map(x -> (Object) recipeJson(x, r)).toList();
    }

    /** Recipe collections: all of them, and as highlights those holding a highlighted recipe. */
    private Object recipeCollections(StubServer.Req r) {
        List<Object> all = new ArrayList<>();
        List<Object> highlights = new ArrayList<>();
        recipeCollections.forEach((id, name) -> {
            Map<String, Object> c = obj("collection", id, "name", name, "image", r.url("/img/recipe-collection-" + id + ".png"));
            all.add(c);
            if (recipes.stream().anyMatch(x -> x.highlight && x.occasions.contains(id))) {
                highlights.add(c);
            }
        });
        return obj("collections", all, "highlights", highlights);
    }

    /** term in name, description or ingredients; "where" and "sort" carry from and to; highlight keeps highlighted ones. */
    private Object recipeSearch(StubServer.Req r) {
        String term = Json.norm(r.query("term")).trim();
        boolean highlight = "true".equalsIgnoreCase(r.query("highlight"));
        List<Recipe> found = recipes.stream()
            .filter(x -> !highlight || x.highlight)
            .filter(x -> Json.norm(x.name + " " + x.description + " " + String.join(" ", x.ingredients)).contains(term))
            .toList();
        return recipesJson(Json.page(found, r.queryInt("where"), r.queryInt("sort")), r);
    }

    private Object addressInfo(StubServer.Req r) {
        String zip = requireZip(r.param("zipCode"));
        Region g = region(zip);
        if (g == null) {
            throw Json.notFound("CHK001", "CEP não encontrado: " + zip);
        }
        String[] st = streets.get(zip);
        return obj("postalCode", cep(zip), "city", g.city, "state", g.state, "country", "BRA",
            "street", st == null ? null : st[0], "number", null, "neighborhood", st == null ? null : st[1]);
    }
}
