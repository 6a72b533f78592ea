// Stands in for the JSON side of the app's backends: the Gson instance, small builders, and the
// error body the app's ErrorResponseInterceptor reads ({status, code: ErrorCode name, message, title, cta}).
package com.ellaria.mercadocarne.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.text.Normalizer;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** An ordered JSON object from name, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String write(Object o) {
        return GSON.toJson(o == null ? obj() : o);
    }

    static JsonElement parse(String body) {
        if (body == null || body.isBlank()) {
            return null;
        }
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw bad("Corpo da requisição não é JSON válido");
        }
    }

    /**
     * An error answered as {status, code, message, title, cta}; code is one of the app's ErrorCode
     * names. The app shows a non-generic code's title, message and cta (its button) in an alert.
     */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Map<String, Object> body() {
            return obj("status", status, "code", code, "message", getMessage(), "title", title(), "cta", "Ok, entendi!");
        }

        private String title() {
            switch (code) {
                case "CHK001": return "Endereço incompleto";
                case "CHK002": return "Nome incompleto";
                case "CHK003": return "Telefone inválido";
                case "CHK004": case "CHK005": return "Entrega indisponível";
                case "CHK006": return "Carrinho não encontrado";
                case "CHK007": return "Produto indisponível";
                case "CHK008": return "Cupom não aplicado";
                case "CHK009": return "Loja não encontrada";
                case "CHK010": return "Cartão inválido";
                case "CHK014": return "Limite de compra excedido";
                default: return "Ops... Algo deu errado!";
            }
        }
    }

    static ApiError error(int status, String code, String message) {
        return new ApiError(status, code, message);
    }

    static ApiError bad(String message) {
        return new ApiError(400, "CHK000", message);
    }

    static ApiError notFound(String code, String message) {
        return new ApiError(404, code, message);
    }

    /** Lower case without accents, for search. */
    static String norm(String s) {
        if (s == null) {
            return "";
        }
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** ISO 8601 in UTC; the app's plain Gson reads it into java.util.Date. */
    static String iso(Instant t) {
        return t.truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static long cents(double reais) {
        return Math.round(reais * 100);
    }

    /** The page from..to (both inclusive, as the app sends them); a missing bound takes the list's end. */
    static <T> List<T> page(List<T> all, Integer from, Integer to) {
        int f = from == null ? 0 : Math.max(0, from);
        int t = to == null ? all.size() : Math.min(all.size(), to + 1);
        return f >= t ? new ArrayList<>() : new ArrayList<>(all.subList(f, t));
    }
}
