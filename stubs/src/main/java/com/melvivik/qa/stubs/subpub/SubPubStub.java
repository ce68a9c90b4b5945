package com.melvivik.qa.stubs.subpub;

import com.melvivik.qa.stubs.StubServer;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.UUID;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stands in for the sub/pub message service: subscriptions, publishing with delivery to the
 * callback URL of every matching subscription, and status. Every signed call carries
 * "principalId|date|cmac", checked by recomputing the AES-CMAC of date + payload with the key
 * of that principal.
 */
public class SubPubStub extends StubServer {

    private static final String INVALID = "Invalid request";
    private static final String[][] TAG_FIELDS = {{"MessageType", "MESSAGE-TYPE"}, {"Client", "CLIENT"},
        {"ClientString", "CLIENT-STRING"}, {"System", "SYSTEM"}, {"SubSystem", "SUB-SYSTEM"}};

    private final Map<String, String> principalKeys;
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
        .connectTimeout(Duration.ofSeconds(5)).build();
    private final Instant startTime = Instant.now();
    private long posted;
    private long delivered;
    private long failed;

    /** @param principalKeys principal id to its AES key in hex digits */
    public SubPubStub(Map<String, String> principalKeys) {
        this.principalKeys = principalKeys;
    }

    @Override
    protected void handle(Exchange ex) throws Exception {
        String[] parts = ex.path.split("/");
        String last = URLDecoder.decode(parts[parts.length - 1], StandardCharsets.UTF_8);
        Map<String, String> form = decodeForm(ex.body);
        if (ex.method.equals("GET") && ex.path.equals("/v1/status")) {
            status(ex);
        } else if (ex.method.equals("POST") && ex.path.equals("/v1/subscription")) {
            String principal = verify(form.get("AUTHORIZATION"), form.get("CALLBACK-URL") + form.get("WSDL-URI") + form.get("TAGS"));
            if (principal == null) {
                ex.respond(401, "text/plain", INVALID);
            } else {
                subscribe(ex, principal, form);
            }
        } else if (ex.path.startsWith("/v1/subscription/") && parts.length == 4) {
            Subscription subscription = find(last);
            if (verify(ex.header("Authorization"), last) == null) {
                ex.respond(401, "text/plain", INVALID);
            } else if (subscription == null) {
                ex.respond(404, "text/plain", INVALID);
            } else if (ex.method.equals("GET")) {
                ex.respond(200, "application/json", JSON.writeValueAsString(Map.of("subscription", subscription.toJson())));
            } else if (ex.method.equals("DELETE")) {
                subscription.dateCancelled = now();
                ex.respond(200, "text/plain", "CANCELLED SUBSCRIPTION " + subscription.id);
            } else {
                ex.respond(405, "text/plain", INVALID);
            }
        } else if (ex.method.equals("GET") && ex.path.startsWith("/v1/subscriptions/principal/")) {
            if (verify(ex.header("Authorization"), last) == null) {
                ex.respond(401, "text/plain", INVALID);
            } else {
                List<Object> list = new ArrayList<>();
                for (Subscription subscription : active()) {
                    if (subscription.principalId.equals(last)) {
                        list.add(Map.of("subscription", subscription.toJson()));
                    }
                }
                ex.respond(200, "application/json", JSON.writeValueAsString(Map.of("subscriptions", list)));
            }
        } else if (ex.method.equals("POST") && ex.path.equals("/v1/message")) {
            String signed = form.get("CLIENT") + form.get("CLIENT-STRING") + form.get("SYSTEM") + form.get("SUB-SYSTEM") + form.get("REALM")
                + form.get("TAGS") + form.get("MESSAGE-TYPE") + form.get("PAYLOAD-CONTENT-TYPE") + form.get("PAYLOAD");
            if (verify(form.get("AUTHORIZATION"), signed) == null) {
                ex.respond(401, "text/plain", INVALID);
            } else {
                publish(ex, form);
            }
        } else {
            ex.respond(404, "text/plain", INVALID);
        }
    }

    private synchronized void subscribe(Exchange ex, String principal, Map<String, String> form) throws Exception {
        String tags = form.get("TAGS") == null ? "" : form.get("TAGS");
        for (Subscription subscription : active()) {
            if (subscription.principalId.equals(principal) && Objects.equals(subscription.callbackUrl, form.get("CALLBACK-URL"))
                && String.join(",", subscription.tags).equals(tags)) {
                ex.respond(409, "text/plain", "Duplicate of subscription " + subscription.id);
                return;
            }
        }
        Subscription subscription = new Subscription();
        subscription.id = UUID.randomUUID().toString();
        subscription.principalId = principal;
        subscription.callbackUrl = form.get("CALLBACK-URL");
        subscription.wsdlUri = form.get("WSDL-URI") == null ? "" : form.get("WSDL-URI");
        subscription.tags = tags.isEmpty() ? List.of() : Arrays.asList(tags.split(","));
        subscription.dateCreated = now();
        subscriptions.put(subscription.id, subscription);
        ex.respond(200, "application/json", JSON.writeValueAsString(Map.of("subscription", subscription.toJson())));
    }

    /** Delivers to every matching subscription, then answers with the message id. */
    private void publish(Exchange ex, Map<String, String> message) throws Exception {
        String messageId = UUID.randomUUID().toString();
        List<String> messageTags = Arrays.asList(message.get("TAGS") == null ? new String[0] : message.get("TAGS").split(","));
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            posted++;
            for (Subscription subscription : active()) {
                if (subscription.tags.stream().allMatch(tag -> matches(tag, message, messageTags))) {
                    matching.add(subscription);
                }
            }
        }
        int ok = 0;
        for (Subscription subscription : matching) {
            ok += deliver(subscription, messageId, message) ? 1 : 0;
        }
        synchronized (this) {
            delivered += ok > 0 ? 1 : 0;
            failed += matching.size() - ok;
        }
        ex.respond(200, "application/json", JSON.writeValueAsString(Map.of("message", Map.of("id", messageId))));
    }

    private static boolean matches(String tag, Map<String, String> message, List<String> messageTags) {
        String[] typeAndValue = tag.split(":", 2);
        for (String[] field : TAG_FIELDS) {
            if (field[0].equals(typeAndValue[0]) && typeAndValue.length == 2 && typeAndValue[1].equals(message.get(field[1]))) {
                return true;
            }
        }
        return messageTags.contains(tag);
    }

    /** Posts the message to the subscription's callback, signed with its principal's key. */
    private boolean deliver(Subscription subscription, String messageId, Map<String, String> message) {
        String date = now();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("DELIVERY-ATTEMPT-ID", UUID.randomUUID().toString());
        fields.put("MESSAGE-TYPE", message.get("MESSAGE-TYPE"));
        fields.put("MESSAGE-ID", messageId);
        fields.put("AUTHORIZATION", subscription.principalId + "|" + date + "|" + cmac(principalKeys.get(subscription.principalId),
            date + messageId + message.get("MESSAGE-TYPE") + message.get("PAYLOAD-CONTENT-TYPE") + message.get("PAYLOAD")));
        fields.put("AUTHORIZATION-DELIMITER", "|");
        fields.put("PAYLOAD", message.get("PAYLOAD"));
        fields.put("PAYLOAD-CONTENT-TYPE", message.get("PAYLOAD-CONTENT-TYPE"));
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(subscription.callbackUrl)).timeout(Duration.ofSeconds(10))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(encodeForm(fields), StandardCharsets.ISO_8859_1)).build();
            int code = client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized void status(Exchange ex) throws Exception {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("name", "stub");
        node.put("version", "1");
        node.put("startTime", startTime.truncatedTo(ChronoUnit.SECONDS).toString());
        node.put("uptime_seconds", Duration.between(startTime, Instant.now()).getSeconds());
        node.put("num_messages_posted", posted);
        node.put("num_messages_delivered", delivered);
        node.put("num_failed_deliveries", failed);
        node.put("num_watched_subscriptions", active().size());
        node.put("rest_status", "OK");
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("served_by", "stub");
        status.put("currentTime", now());
        status.put("up_nodes", List.of(Map.of("node", node)));
        status.put("down_nodes", List.of());
        ex.respond(200, "application/json", JSON.writeValueAsString(status));
    }

    /** @return the principal id when the CMAC in "id|date|cmac" is the one its key gives for date + payload, else null */
    private String verify(String authorization, String payload) {
        String[] token = authorization == null ? new String[0] : authorization.split("\\|", 3);
        if (token.length != 3 || !principalKeys.containsKey(token[0])) {
            return null;
        }
        return cmac(principalKeys.get(token[0]), token[1] + payload).equals(token[2]) ? token[0] : null;
    }

    private synchronized Subscription find(String id) {
        Subscription subscription = subscriptions.get(id);
        return subscription == null || subscription.dateCancelled != null ? null : subscription;
    }

    private synchronized List<Subscription> active() {
        List<Subscription> list = new ArrayList<>();
        for (Subscription subscription : subscriptions.values()) {
            if (subscription.dateCancelled == null) {
                list.add(subscription);
            }
        }
        return list;
    }

    /** AES-CMAC (RFC 4493) of the UTF-8 text, as lowercase hex. */
    static String cmac(String hexKey, String text) {
        CMac mac = new CMac(new AESEngine());
        mac.init(new KeyParameter(Hex.decode(hexKey)));
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** Decodes an ISO-8859-1 form; a field sent without "=" stands for a null value. */
    private static Map<String, String> decodeForm(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            values.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.ISO_8859_1),
                nameAndValue.length < 2 ? null : URLDecoder.decode(nameAndValue[1], StandardCharsets.ISO_8859_1));
        }
        return values;
    }

    private static String encodeForm(Map<String, String> fields) {
        StringJoiner body = new StringJoiner("&");
        fields.forEach((name, value) -> body.add(value == null ? name : name + "=" + URLEncoder.encode(value, StandardCharsets.ISO_8859_1)));
        return body.toString();
    }

    private static class Subscription {
        String id;
        String principalId;
        String callbackUrl;
        String wsdlUri;
        List<String> tags;
        String dateCreated;
        String dateCancelled;

        Map<String, Object> toJson() {
            List<Object> tagList = new ArrayList<>();
            for (String tag : tags) {
                String[] typeAndValue = tag.split(":", 2);
                tagList.add(Map.of("tag", Map.of("type", typeAndValue[0], "value", typeAndValue.length < 2 ? "" : typeAndValue[1])));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("callback_url", callbackUrl);
            json.put("wsdl_uri", wsdlUri);
            json.put("queue_name", "subpub." + id);
            json.put("principal_id", principalId);
            json.put("date_created", dateCreated);
            json.put("date_cancelled", dateCancelled == null ? "" : dateCancelled);
            json.put("tags", tagList);
            return json;
        }
    }
}
