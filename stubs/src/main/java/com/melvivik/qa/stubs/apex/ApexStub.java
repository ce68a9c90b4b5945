package com.melvivik.qa.stubs.apex;

import com.melvivik.qa.stubs.StubServer;
import com.melvivik.qa.stubs.signin.SignInStub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jose4j.lang.JoseException;

/**
 * Stands in for the course and identity APIs the 002 apex helpers call, all on one port: Berlin
 * login and activation, the Whittaker V1 admin API, m-api, ph-api, the MyCourse token assertion,
 * the Pi token and credential login routes, the Apigee course-structure login, PAF login and
 * signer, the registrar (Whittaker V2 courses and sections) and the user profile service, and,
 * through a {@link SignInStub}, the Apigee client-credentials token.
 * Enrollments, identities, course sections, registrations, registrar courses and profiles live in
 * memory; tokens are issued to known users only and every Whittaker, m-api, ph-api and MyCourse
 * call must carry one in X-Authorization (bare or as "Access_Token access_token=...").
 */
public class ApexStub extends StubServer {

    private static final String TOKEN_PREFIX = "Access_Token access_token=";

    private final Map<String, Identity> identities = new LinkedHashMap<>();
    private final Map<String, String> persons = new LinkedHashMap<>();
    private final Map<String, Institution> institutions = new LinkedHashMap<>();
    private final Map<String, String> institutionRoles = new LinkedHashMap<>();
    private final Map<String, String> courseRoles = new LinkedHashMap<>();
    private final Map<String, Enrollment> enrollments = new LinkedHashMap<>();
    private final Map<String, String> invitationLinks = new LinkedHashMap<>();
    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String[]> piSessions = new LinkedHashMap<>();
    private final Map<String, String[]> pafSessions = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> registrarCourses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> registrarSections = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private int lastId;

    /** The sign-in routes whose contract is the same here (the Apigee client-credentials token); fill its clients. */
    public final SignInStub signIn;

    public ApexStub() throws JoseException {
        signIn = new SignInStub();
        for (String name : new String[] {"Instructor", "Student", "TA", "Admin", "RealEd"}) {
            institutionRoles.put(nextId("institutionrole"), name);
        }
        for (String name : new String[] {"Instructor", "Student", "Administrator", "Teaching Assistant"}) {
            courseRoles.put(nextId("courserole"), name);
        }
    }

    /** Adds an active user who can log in everywhere; returns the Berlin identity id. */
    public synchronized String addUser(String email, String password) {
        Identity identity = newIdentity(email);
        identity.password = password;
        return identity.id;
    }

    /** Adds an institution; returns its id. */
    public synchronized String addInstitution(String slug, String name) {
        Institution institution = new Institution();
        institution.id = nextId("institution");
        institution.slug = slug;
        institution.name = name;
        institutions.put(institution.id, institution);
        return institution.id;
    }

    /** The Berlin identity id a token was issued to, or null for an unknown token. */
    public synchronized String identityOfToken(String token) {
        return tokens.get(token);
    }

    /** The stored body of a registrar course, or null when there is none. */
    public synchronized Map<String, Object> registrarCourse(String id) {
        return registrarCourses.get(id);
    }

    /** The stored body of a registrar section, or null when there is none. */
    public synchronized Map<String, Object> registrarSection(String id) {
        return registrarSections.get(id);
    }

    @Override
    protected synchronized void handle(Exchange ex) throws Exception {
        String[] p = ex.path.split("/");
        String route = ex.method + " " + ex.path.replaceAll("/[^/]+", "/*");
        if (ex.path.startsWith("/service/") && !ex.path.startsWith("/service/identity/login/")
            && !ex.path.startsWith("/service/identity/activation/") && caller(ex) == null) {
            ex.respondJson(401, Map.of("message", "Invalid or missing X-Authorization token"));
        } else if (route.equals("POST /*/*/*/*") && ex.path.equals("/service/identity/login/basic")) {
            Identity identity = login(parseForm(ex.body).get("email"), parseForm(ex.body).get("password"));
            if (identity == null) {
                ex.respondJson(401, Map.of("message", "Invalid email or password"));
            } else {
                ex.respondJson(200, obj("data", obj("authToken", issueToken(identity), "identityId", identity.id)));
            }
        } else if (route.equals("POST /*/*/*/*/*") && ex.path.startsWith("/service/identity/activation/")) {
            activate(ex, p[4], p[5]);
        } else if (route.equals("GET /*/*/*/*/*/*") && ex.path.startsWith("/service/identity/token/assertion/userIdentity/")) {
            if (!p[6].equals(caller(ex).id)) {
                ex.respondJson(403, Map.of("message", "Token does not belong to identity " + p[6]));
            } else {
                ex.respondJson(200, obj("windMillToken", obj("authnToken", issueToken(caller(ex)), "refreshToken", UUID.randomUUID().toString())));
            }
        } else if (route.equals("GET /*/*") && ex.path.equals("/service/me")) {
            me(ex, caller(ex));
        } else if (route.equals("GET /*/*/*/*") && p[2].equals("institution") && p[3].equals("slug")) {
            Institution institution = institutionBySlug(p[4]);
            respondData(ex, institution == null ? null : obj("id", institution.id, "name", institution.name, "slug", institution.slug));
        } else if (route.equals("GET /*/*/*") && ex.path.equals("/service/institution/roles")) {
            ex.respondJson(200, obj("data", idNameList(institutionRoles)));
        } else if (route.equals("GET /*/*/*/*") && p[2].equals("institution") && p[4].equals("enrollments")) {
            List<Object> list = new ArrayList<>();
            enrollments.values().stream().filter(e -> e.institutionId.equals(p[3])).forEach(e -> list.add(enrollmentJson(e)));
            respondData(ex, institutions.containsKey(p[3]) ? list : null);
        } else if (route.equals("GET /*/*/*/*") && p[2].equals("institution") && p[4].equals("coursesections")) {
            List<Object> list = new ArrayList<>();
            sections.values().stream().filter(s -> s.institutionId.equals(p[3])).forEach(s -> list.add(obj("id", s.id, "courseTitle", s.courseTitle)));
            respondData(ex, institutions.containsKey(p[3]) ? list : null);
        } else if (route.equals("GET /*/*") && ex.path.equals("/service/courseroles")) {
            ex.respondJson(200, obj("data", idNameList(courseRoles)));
        } else if (route.equals("GET /*/*/*/*") && p[4].equals("courseregistrations")) {
            List<Object> list = new ArrayList<>();
            registrations.values().stream().filter(r -> p[2].equals("coursesection") ? r.courseSectionId.equals(p[3]) : r.enrollmentId.equals(p[3]))
                .forEach(r -> list.add(registrationJson(r)));
            respondData(ex, (p[2].equals("coursesection") ? sections : enrollments).containsKey(p[3]) ? list : null);
        } else if (route.equals("POST /*/*") && ex.path.equals("/service/enrollment")) {
            enroll(ex, JSON.readValue(ex.body, Map.class));
        } else if (route.equals("POST /*/*/*/*") && p[2].equals("enrollment") && p[4].equals("invitationlink")) {
            if (!enrollments.containsKey(p[3])) {
                respondData(ex, null);
            } else {
                String linkId = UUID.randomUUID().toString();
                invitationLinks.put(linkId, p[3]);
                ex.respondJson(201, obj("data", getBaseUrl() + "/activate?id=" + linkId));
            }
        } else if (route.equals("POST /*/*") && ex.path.equals("/service/coursesection")) {
            createSection(ex, JSON.readValue(ex.body, Map.class));
        } else if (route.equals("POST /*/*") && ex.path.equals("/service/courseregistration")) {
            register(ex, JSON.readValue(ex.body, Map.class));
        } else if (route.equals("DELETE /*/*/*") && ex.path.startsWith("/service/")) {
            delete(ex, p[2], p[3]);
        } else if (route.equals("GET /*") && ex.path.equals("/me")) {
            Identity identity = caller(ex);
            respondMe(ex, identity, identity == null ? null : obj("me", obj("id", identity.userId, "email", identity.email)));
        } else if (route.equals("GET /*/*") && ex.path.equals("/me/courses")) {
            Identity identity = caller(ex);
            respondMe(ex, identity, identity == null ? null : obj("courses", coursesOf(identity)));
        } else if (route.equals("POST /*") && ex.path.equals("/tokens")
            || route.equals("POST /*/*/*") && ex.path.equals("/v1/piapi-int/tokens")) {
            Map<?, ?> body = JSON.readValue(ex.body, Map.class);
            Identity identity = login((String) body.get("userName"), (String) body.get("password"));
            if (identity == null) {
                ex.respondJson(401, Map.of("status", "error", "message", "Invalid credentials"));
            } else {
                String token = "1|" + UUID.randomUUID() + "|piid=" + identity.piId + "&exp=" + (System.currentTimeMillis() / 1000 + 3600);
                tokens.put(token, identity.id);
                ex.respondJson(201, obj("status", "success", "data", token));
            }
        } else if (route.equals("POST /*/*/*/*") && ex.path.equals("/v1/piapi-int/login/credentials")) {
            piLogin(ex, parseForm(ex.body));
        } else if (route.equals("POST /*/*") && ex.path.equals("/pioauth-int/authCode")) {
            String[] session = piSessions.remove(cookie(ex, "PISESSION"));
            if (session == null || !session[1].equals(ex.query.get("code"))) {
                ex.respondJson(401, Map.of("message", "Unknown session or code"));
            } else {
                ex.respondJson(200, userTokenJson(identities.get(session[0])));
            }
        } else if (route.equals("POST /*/*/*") && ex.path.equals("/oauth/authenticate/basic")) {
            Map<String, String> form = parseForm(ex.body);
            Identity identity = login(form.get("email"), form.get("password"));
            if (identity == null || form.get("client_id") == null) {
                ex.respondJson(401, Map.of("message", "Invalid credentials"));
            } else {
                ex.respondJson(200, userTokenJson(identity));
            }
        } else if (route.equals("POST /*/*") && ex.path.equals("/paf-author/login")) {
            Identity identity = login(ex.query.get("j_username"), ex.query.get("j_password"));
            if (identity == null) {
                ex.respond(401, "text/plain", "Invalid username or password");
            } else {
                String sessionId = UUID.randomUUID().toString();
                pafSessions.put(sessionId, new String[] {identity.id, ex.query.get("j_course"), UUID.randomUUID().toString()});
                ex.raw.getResponseHeaders().add("Set-Cookie", "sessionId=" + sessionId + "; Path=/paf-author; HttpOnly");
                ex.respond(200, "text/plain", "Logged in to " + ex.query.get("j_course"));
            }
        } else if (route.equals("POST /*/*/*") && ex.path.equals("/paf-author/oauth/signer")) {
            sign(ex, pafSessions.get(cookie(ex, "sessionId")), JSON.readValue(ex.body, Map.class));
        } else if (route.equals("POST /*") && ex.path.equals("/courses")) {
            registrarCreate(ex, registrarCourses, JSON.readValue(ex.body, Map.class));
        } else if (route.equals("DELETE /*/*") && p[1].equals("courses")) {
            registrarSections.values().removeIf(s -> p[2].equals(s.get("courseId")));
            ex.respondJson(registrarCourses.remove(p[2]) == null ? 404 : 200, Map.of("id", p[2]));
        } else if (route.equals("POST /*") && ex.path.equals("/sections")) {
            Map<String, Object> body = JSON.readValue(ex.body, Map.class);
            if (!registrarCourses.containsKey(body.get("courseId"))) {
                ex.respondJson(404, Map.of("message", "Unknown course " + body.get("courseId")));
            } else {
                registrarCreate(ex, registrarSections, body);
            }
        } else if (route.equals("POST /*") && ex.path.equals("/userprofiles")) {
            registrarCreate(ex, profiles, JSON.readValue(ex.body, Map.class));
        } else if (route.equals("POST /*/*") && ex.path.equals("/userprofiles/find")) {
            ex.respondJson(200, new ArrayList<>(profiles.values()));
        } else if (route.equals("GET /*/*") && p[1].equals("userprofiles")) {
            Map<String, Object> profile = profiles.get(p[2]);
            ex.respondJson(profile == null ? 404 : 200, profile == null ? Map.of("message", "Unknown profile " + p[2]) : profile);
        } else if (route.equals("DELETE /*/*") && p[1].equals("userprofiles")) {
            ex.respondJson(profiles.remove(p[2]) == null ? 404 : 200, Map.of("id", p[2]));
        } else if (!signIn.serve(ex)) {
            ex.respondJson(404, Map.of("message", "No route for " + ex.method + " " + ex.path));
        }
    }

    private void activate(Exchange ex, String identityId, String linkId) throws Exception {
        Map<?, ?> body = JSON.readValue(ex.body, Map.class);
        String enrollmentId = invitationLinks.get(linkId);
        Identity identity = identities.get(identityId);
        if (enrollmentId == null || identity == null || !enrollments.get(enrollmentId).identityId.equals(identityId)) {
            ex.respondJson(404, Map.of("message", "Unknown invitation link " + linkId + " for identity " + identityId));
        } else if (body.get("password") == null || !body.get("password").equals(body.get("passwordConfirmation"))
            || !Boolean.TRUE.equals(body.get("tosAccepted"))) {
            ex.respondJson(400, Map.of("message", "Password and confirmation must match and the terms must be accepted"));
        } else {
            invitationLinks.remove(linkId);
            identity.password = (String) body.get("password");
            ex.respondJson(200, obj("data", obj("identityId", identityId, "email", identity.email)));
        }
    }

    private void me(Exchange ex, Identity identity) throws Exception {
        List<Object> list = new ArrayList<>();
        String slug = null;
        for (Enrollment enrollment : enrollments.values()) {
            if (enrollment.identityId.equals(identity.id)) {
                list.add(obj("id", enrollment.id, "institutionRoleId", enrollment.institutionRoleId));
                slug = slug == null ? institutions.get(enrollment.institutionId).slug : slug;
            }
        }
        ex.respondJson(200, obj("data", obj("id", identity.personId, "identityId", identity.id, "enrollments", list,
            "defaultInstitutionSlug", slug, "behaviors", new ArrayList<>())));
    }

    private void enroll(Exchange ex, Map<?, ?> body) throws Exception {
        String email = (String) body.get("email");
        if (email == null || !institutions.containsKey(body.get("institutionId")) || !institutionRoles.containsKey(body.get("institutionRoleId"))) {
            ex.respondJson(400, Map.of("message", "email, a known institutionId and a known institutionRoleId are required"));
            return;
        }
        Identity identity = identities.values().stream().filter(i -> i.email.equals(email)).findFirst().orElseGet(() -> newIdentity(email));
        Enrollment enrollment = new Enrollment();
        enrollment.id = nextId("enrollment");
        enrollment.email = email;
        enrollment.firstName = (String) body.get("firstName");
        enrollment.lastName = (String) body.get("lastName");
        enrollment.institutionId = (String) body.get("institutionId");
        enrollment.institutionRoleId = (String) body.get("institutionRoleId");
        enrollment.identityId = identity.id;
        enrollment.personId = identity.personId;
        enrollments.put(enrollment.id, enrollment);
        ex.respondJson(201, obj("data", enrollmentJson(enrollment)));
    }

    private void createSection(Exchange ex, Map<?, ?> body) throws Exception {
        if (body.get("courseTitle") == null || !institutions.containsKey(body.get("institutionId"))) {
            ex.respondJson(400, Map.of("message", "courseTitle and a known institutionId are required"));
            return;
        }
        Section section = new Section();
        section.id = nextId("coursesection");
        section.courseId = nextId("course");
        section.courseTitle = (String) body.get("courseTitle");
        section.institutionId = (String) body.get("institutionId");
        sections.put(section.id, section);
        ex.respondJson(201, obj("data", obj("id", section.id, "courseTitle", section.courseTitle)));
    }

    private void register(Exchange ex, Map<?, ?> body) throws Exception {
        String enrollmentId = (String) body.get("enrollmentId");
        String sectionId = (String) body.get("courseSectionId");
        if (!enrollments.containsKey(enrollmentId) || !sections.containsKey(sectionId) || !courseRoles.containsKey(body.get("roleId"))) {
            ex.respondJson(400, Map.of("message", "A known enrollmentId, courseSectionId and roleId are required"));
        } else if (registrations.values().stream().anyMatch(r -> r.enrollmentId.equals(enrollmentId) && r.courseSectionId.equals(sectionId))) {
            ex.respondJson(409, Map.of("message", "Enrollee " + enrollmentId + " is already assigned to course section " + sectionId));
        } else {
            Registration registration = new Registration();
            registration.id = nextId("courseregistration");
            registration.enrollmentId = enrollmentId;
            registration.courseSectionId = sectionId;
            registration.roleId = (String) body.get("roleId");
            registrations.put(registration.id, registration);
            ex.respondJson(201, obj("data", registrationJson(registration)));
        }
    }

    private void delete(Exchange ex, String kind, String id) throws Exception {
        boolean found;
        switch (kind) {
            case "coursesection":
                found = sections.remove(id) != null;
                registrations.values().removeIf(r -> r.courseSectionId.equals(id));
                break;
            case "enrollment":
                found = enrollments.remove(id) != null;
                registrations.values().removeIf(r -> r.enrollmentId.equals(id));
                break;
            case "person":
                found = persons.remove(id) != null;
                break;
            case "identity":
                found = identities.remove(id) != null;
                tokens.values().removeIf(id::equals);
                break;
            default:
                found = false;
        }
        ex.respondJson(found ? 200 : 404, Map.of("id", id));
    }

    private void piLogin(Exchange ex, Map<String, String> form) throws Exception {
        Identity identity = login(form.get("username"), form.get("password"));
        if (identity == null || form.get("client_id") == null || form.get("login_success_url") == null) {
            ex.respondJson(401, Map.of("message", "Invalid credentials"));
            return;
        }
        String sessionId = UUID.randomUUID().toString();
        String code = UUID.randomUUID().toString();
        piSessions.put(sessionId, new String[] {identity.id, code});
        ex.raw.getResponseHeaders().add("Set-Cookie", "PISESSION=" + sessionId + "; Path=/; HttpOnly");
        ex.raw.getResponseHeaders().add("Location", form.get("login_success_url") + "?code=" + code);
        ex.respond(302, "text/plain", "Redirecting");
    }

    /** Signs method, url and sorted parameters with HMAC-SHA1 under the session's secret. */
    private void sign(Exchange ex, String[] session, Map<?, ?> body) throws Exception {
        // The OAuth 1.0 HMAC-SHA1 method signs a percent-encoded base string with the nonce and
        // timestamp sorted in among the parameters, under a key built from consumer and token
        // secrets. This method does otherwise: nothing is encoded, the nonce is appended last, no
        // oauth_timestamp is produced, and the key is a random per-session value. The returned
        // header is only remembered as a token for the session's identity.
        if (session == null || body.get("method") == null || body.get("url") == null) {
            ex.respond(401, "text/plain", "Unknown session or incomplete request");
            return;
        }
        StringBuilder base = new StringBuilder(body.get("method") + "&" + body.get("url"));
        Map<?, ?> params = body.get("params") instanceof Map ? new TreeMap<Object, Object>((Map<?, ?>) body.get("params")) : Map.of();
        params.forEach((k, v) -> base.append("&").append(k).append("=").append(v));
        String nonce = UUID.randomUUID().toString();
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(session[2].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal((base + "&" + nonce).getBytes(StandardCharsets.UTF_8)));
        String token = "OAuth oauth_consumer_key=\"" + session[1] + "\", oauth_nonce=\"" + nonce
            + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_version=\"1.0\", oauth_signature=\"" + signature + "\"";
        tokens.put(token, session[0]);
        ex.respond(200, "text/plain", token);
    }

    private void registrarCreate(Exchange ex, Map<String, Map<String, Object>> store, Map<String, Object> body) throws Exception {
        String id = nextId("v2");
        body.put("id", id);
        store.put(id, body);
        ex.respondJson(201, body);
    }

    private Identity newIdentity(String email) {
        Identity identity = new Identity();
        identity.id = nextId("identity");
        identity.personId = nextId("person");
        identity.userId = nextId("user");
        identity.piId = nextId("pi");
        identity.email = email;
        identities.put(identity.id, identity);
        persons.put(identity.personId, identity.id);
        return identity;
    }

    private Identity login(String email, String password) {
        for (Identity identity : identities.values()) {
            if (identity.email.equals(email) && identity.password != null && identity.password.equals(password)) {
                return identity;
            }
        }
        return null;
    }

    private String issueToken(Identity identity) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, identity.id);
        return token;
    }

    private Map<String, Object> userTokenJson(Identity identity) {
        return obj("access_token", issueToken(identity), "refresh_token", UUID.randomUUID().toString(),
            "token_type", "Bearer", "expires_in", 3599);
    }

    /**
     * Tokens never expire here: caller checks neither the exp inside a pi token nor the expires_in
     * of 3599 seconds from userTokenJson. In OAuth 2.0, expires_in marks the token as no longer
     * valid after that many seconds.
     */
    private Identity caller(Exchange ex) {
        String header = ex.header("X-Authorization");
        String identityId = header == null ? null : tokens.get(header.replace(TOKEN_PREFIX, ""));
        return identityId == null ? null : identities.get(identityId);
    }

    private static String cookie(Exchange ex, String name) {
        String header = ex.header("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith(name + "=")) {
                    return part.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private void respondMe(Exchange ex, Identity identity, Object value) throws Exception {
        if (identity == null) {
            ex.respondJson(401, Map.of("message", "Invalid or missing X-Authorization token"));
        } else {
            ex.respondJson(200, value);
        }
    }

    private void respondData(Exchange ex, Object data) throws Exception {
        if (data == null) {
            ex.respondJson(404, Map.of("message", "Not found: " + ex.path));
        } else {
            ex.respondJson(200, obj("data", data));
        }
    }

    private List<Object> coursesOf(Identity identity) {
        List<Object> courses = new ArrayList<>();
        for (Registration registration : registrations.values()) {
            Section section = sections.get(registration.courseSectionId);
            if (enrollments.get(registration.enrollmentId).identityId.equals(identity.id)) {
                courses.add(obj("links", List.of(obj("course", obj("id", section.courseId, "title", section.courseTitle)))));
            }
        }
        return courses;
    }

    private Institution institutionBySlug(String slug) {
        return institutions.values().stream().filter(i -> i.slug.equals(slug)).findFirst().orElse(null);
    }

    private Map<String, Object> enrollmentJson(Enrollment e) {
        Institution institution = institutions.get(e.institutionId);
        return obj("id", e.id, "email", e.email, "firstName", e.firstName, "lastName", e.lastName,
            "xlinks", obj("personId", obj("id", e.personId, "identityId", e.identityId),
                "institutionId", obj("id", institution.id, "name", institution.name),
                "institutionRoleId", obj("id", e.institutionRoleId, "name", institutionRoles.get(e.institutionRoleId))));
    }

    private Map<String, Object> registrationJson(Registration r) {
        return obj("id", r.id, "xlinks", obj("roleId", obj("id", r.roleId, "name", courseRoles.get(r.roleId)),
            "courseSectionId", obj("id", r.courseSectionId, "name", sections.get(r.courseSectionId).courseTitle),
            "enrollmentId", obj("id", r.enrollmentId, "name", enrollments.get(r.enrollmentId).email)));
    }

    private static List<Object> idNameList(Map<String, String> roles) {
        List<Object> list = new ArrayList<>();
        roles.forEach((id, name) -> list.add(obj("id", id, "name", name)));
        return list;
    }

    private String nextId(String kind) {
        lastId += 1;
        return kind + "-" + lastId;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static class Identity {
        String id;
        String personId;
        String userId;
        String piId;
        String email;
        String password;
    }

    private static class Institution {
        String id;
        String slug;
        String name;
    }

    private static class Enrollment {
        String id;
        String email;
        String firstName;
        String lastName;
        String institutionId;
        String institutionRoleId;
        String identityId;
        String personId;
    }

    private static class Section {
        String id;
        String courseId;
        String courseTitle;
        String institutionId;
    }

    private static class Registration {
        String id;
        String enrollmentId;
        String courseSectionId;
        String roleId;
    }
}
