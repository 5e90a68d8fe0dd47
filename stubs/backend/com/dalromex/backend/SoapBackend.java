/*
 * Replacement for the app's SOAP web service, which can't be had here. A small HTTP server that
 * answers the SOAP 1.1 calls of WebServiceHelper; members, channels, credit prices, credits,
 * messages and log records live in memory, seeded from backend-data.json beside this file.
 * Runs alone through main, or inside the tests' JVM through start.
 */
package com.dalromex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapBackend {
    /** MemberLogInsert records and SmsInsert messages, in the order they came. */
    public static final List<JSONObject> logs = new ArrayList<JSONObject>();
    public static final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** Methods that answer with a SOAP fault, as a service that is down does. */
    public static final Set<String> failing = new HashSet<String>();

    private static HttpServer server;
    private static JSONObject data;
    private static JSONArray members;
    private static final Random random = new Random();

    /** Serves on the address of webServiceUrl, given as the only argument, until stopped. */
    public static void main(String[] args) throws Exception {
        start(args[0]);
        System.out.println("SOAP backend listening on " + args[0]);
    }

    /** Starts the server on url's host, port and path, once; every call seeds the state anew. */
    public static synchronized void start(String url) throws IOException, JSONException {
        try (InputStream in = SoapBackend.class.getResourceAsStream("backend-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        members = data.getJSONArray("members");
        logs.clear();
        messages.clear();
        failing.clear();
        if (server == null) {
            URI uri = URI.create(url);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext(uri.getPath(), SoapBackend::handle);
            server.start();
        }
    }

    /** The member whose key holds value, or null. */
    public static synchronized JSONObject member(String key, String value) {
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member.optString(key).equals(value)) {
                return member;
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstChild(firstChild(factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement()));
            Map<String, String> params = new HashMap<String, String>();
            for (Element e = firstChild(call); e != null; e = next(e)) {
                params.put(e.getLocalName(), e.getTextContent());
            }
            String method = call.getLocalName();
            body = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
                    + escape(answer(method, params)) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The text of method's result, for the parameters that came with it. */
    static synchronized String answer(String method, Map<String, String> p) throws JSONException {
        if (!data.getString("authU").equals(p.get("authU")) || !data.getString("authP").equals(p.get("authP"))) {
            return new JSONObject().put("Hata", "Web servis kullanıcı adı veya şifresi hatalı.").toString();
        }
        if (failing.contains(method)) {
            throw new IllegalStateException(method + " is down");
        }
        JSONObject member;
        switch (method) {
        case "VersionControl":
            return data.getString("version").equals(p.get("VersionName")) ? "0"
                    : "Uygulamanın yeni sürümü çıktı, lütfen güncelleyiniz.";
        case "MemberLogInsert":
            JSONObject record = new JSONObject(p);
            record.remove("authU");
            record.remove("authP");
            logs.add(record);
            System.out.println("MemberLogInsert " + record);
            return "1";
        case "Login":
            member = member("Msisdn", p.get("GsmNo"));
            if (member == null || !member.getString("Password").equals(p.get("Password"))) {
                return new JSONObject().put("Hata", "Telefon numarası veya şifre hatalı.").toString();
            }
            // The password reached the phone, so the member is now active.
            member.put("IsActive", "1");
            return copy(member, "Id", "Name", "Surname", "Msisdn", "Birthdate", "CityId", "EMail", "Gender", "IsActive",
                    "Nickname", "SocialMediaUserId", "Password");
        case "SocialMediaUserIdControl":
            String socialMediaUserId = p.get("SocialMediaUserId");
            member = socialMediaUserId == null || socialMediaUserId.isEmpty() ? null : member("SocialMediaUserId", socialMediaUserId);
            if (member == null) {
                return new JSONObject().put("UserNotFound", "Bu Facebook hesabıyla kayıtlı üye yok.").toString();
            }
            return copy(member, "Id", "Name", "Surname", "Msisdn", "SocialMediaUserId", "IsActive");
        case "MemberMsisdnControl":
            member = member("Msisdn", p.get("Msisdn"));
            return member == null ? "0" : member.optString("Id");
        case "MemberInsert":
            return memberInsert(p);
        case "MemberUpdate":
            member = member("Id", p.get("memberId"));
            if (member == null) {
                return "0";
            }
            member.put("Name", p.get("ad")).put("Surname", p.get("soyad")).put("Nickname", p.get("nickname"))
                    .put("Msisdn", p.get("msisdn")).put("EMail", p.get("email")).put("Gender", p.get("gender"))
                    .put("Password", p.get("password")).put("Birthdate", p.get("birthdate"))
                    .put("CityId", Integer.parseInt(p.get("cityId"))).put("SocialMediaUserId", p.get("SocialMediaUserId"))
                    .put("IsActive", p.get("isActive"));
            return "1";
        case "GetCreditPrices":
            return new JSONObject().put("KREDILISTESI", data.getJSONArray("creditPrices")).toString();
        case "LoadChannels":
            return new JSONObject().put("TVCHANNELS", data.getJSONArray("channels")).toString();
        case "GetMemberCredit":
            member = member("Id", p.get("MemberId"));
            return member == null ? "0" : String.valueOf(member.getInt("Credit"));
        case "SmsInsert":
            return smsInsert(p);
        default:
            throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static String memberInsert(Map<String, String> p) throws JSONException {
        if (member("Msisdn", p.get("msisdn")) != null) {
            return "RSLT:UYELIK_BASARISIZ";
        }
        int id = 0;
        for (int i = 0; i < members.length(); i++) {
            id = Math.max(id, members.getJSONObject(i).getInt("Id"));
        }
        String socialMediaUserId = p.getOrDefault("SocialMediaUserId", "");
        String password = String.format("%04d", random.nextInt(10000));
        members.put(new JSONObject().put("Id", id + 1).put("Name", p.get("ad")).put("Surname", p.get("soyad"))
                .put("Msisdn", p.get("msisdn")).put("Password", password).put("Birthdate", "").put("CityId", 0)
                .put("EMail", p.get("email")).put("Gender", p.get("gender")).put("Nickname", "")
                .put("SocialMediaUserId", socialMediaUserId).put("IsActive", "0").put("Credit", 0));
        // There is no SMS gateway here: the password that would go by SMS is printed.
        System.out.println("SMS to " + p.get("msisdn") + ": your password is " + password);
        return socialMediaUserId.isEmpty() ? "RSLT:UYE_OK_GSM" : "RSLT:UYE_OK_FACEBOOK";
    }

    private static String smsInsert(Map<String, String> p) throws JSONException {
        JSONObject member = member("Id", p.get("MemberId"));
        JSONObject channel = null;
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("Id").equals(p.get("ChannelId"))) {
                channel = channels.getJSONObject(i);
            }
        }
        if (member == null) {
            return "Üye bulunamadı.";
        }
        if (channel == null) {
            return "Kanal bulunamadı.";
        }
        if (member.getInt("Credit") <= 0) {
            return "Krediniz yetersiz.";
        }
        member.put("Credit", member.getInt("Credit") - 1);
        messages.add(new JSONObject().put("MemberId", member.get("Id")).put("Message", p.get("Message"))
                .put("ChannelId", p.get("ChannelId")).put("RecordedChannelId", p.get("RecordedChannelId")));
        return "Mesajınız " + channel.getString("Name") + " kanalına gönderildi.";
    }

    private static String copy(JSONObject member, String... keys) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            copy.put(key, member.get(key));
        }
        return copy.toString();
    }

    private static Element firstChild(Node parent) {
        Node node = parent.getFirstChild();
        return node == null || node instanceof Element ? (Element) node : next(node);
    }

    private static Element next(Node node) {
        for (node = node.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
