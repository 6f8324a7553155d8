/*
 * AuthServerStub: a stand-in of the sign-in services that the OAuth2/SSO client (authz.oauth2.client)
 * calls, for the example application and the tests. It is not a real server: it keeps three users
 * and one client in memory, signs users in without a page, and forgets everything when it stops.
 *
 * On one port (default 8090; first argument, or -Dstub.port) it answers as:
 * - the OAuth2 authorization server "cloud-rbac": the Feign paths under /cloud-rbac, with
 *   ResponseMessage JSON bodies {status, code, message, result, timestamp} (errors too are sent with
 *   HTTP 200 and a non-2xx status in the body, which is what the callers test); the browser pages
 *   /authorize and /auth/logout answer with or without the /cloud-rbac prefix. Access tokens and
 *   RS256 JWTs are signed with a key pair made at start; GET /cloud-rbac/v1/keys gives the public key.
 * - Koal (/api/v1/auth/accessToken, /api/v1/auth/verifyToken), Rzzx (/jyglb/apis/V2/getLoginUser),
 *   Ali4A (/api/sso/checklogin) and Guangxi SSO (/gettokenuser); a base path before these is ignored.
 *
 * Stub-only endpoints, since the third-party tokens come from services that are not here:
 * - GET /stub/issue?service=koal|rzzx|ali4a|gx|eagleid&username=alice[&level=strong] hands out a
 *   token of that service for the user (rzzx: also an appToken; gx: an activecode; eagleid: a
 *   verification of the given level, read by /cloud-rbac/access_token/authentication_client).
 *   For rzzx, identity=N in place of username: a person with that identity number, whom the
 *   authorization server need not know.
 * - GET /stub/config?loginPolicy=1 sets the loginPolicy that base_config answers (default 0, or
 *   -Dstub.loginPolicy); 1 makes the client kick earlier sessions.
 * Other settings: -Dstub.defaultUser (signed in by /authorize without a login hint, default alice),
 * -Dstub.tokenTtl (seconds, default 7200), -Dstub.host (default 127.0.0.1).
 *
 * Users (password): alice (alice123), bob (bob123), carol (carol123); client example-client with
 * secret example-secret.
 *
 * Run: java stubs/AuthServerStub.java [port]. In-process: AuthServerStub.start(port), then stop().
 * Java 8 source, nothing beyond the JDK.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class AuthServerStub {

    /** Path prefix the Feign clients add (commons.oauth2.client.serverName). */
    private static final String PREFIX = "/cloud-rbac";
    private static final String CLIENT_ID = "example-client";
    private static final String CLIENT_SECRET = "example-secret";
    private static final String CLIENT_NAME = "Example application";
    private static final String SSO_COOKIE = "STUB_SSO";
    private static final long CODE_TTL_MS = 300000L;

    /** Error codes, as in 001 common/constant/ErrorCodeConstant. */
    private static final int AUTH_LOGIN_FAILURE = 114100;
    private static final int ILLEGAL_CODE = 115101;
    private static final int ILLEGAL_CLIENT_ID = 115103;
    private static final int ILLEGAL_CLIENT_SECRET = 115104;
    private static final int EXPIRED_JWT_TOKEN = 115111;
    private static final int INVALID_TOKEN = 115117;
    private static final int UNSUPPORTED_GRANT_TYPE = 115118;
    private static final int USER_NOT_EXIST = 115128;
    private static final int AUTH_PARAMETER_INVALID = 100151;
    private static final int ILLEGAL_JWT_TOKEN = 115152;

    private final List<Map<String, Object>> depts = Arrays.asList(
            m("id", "D01", "parentId", null, "code", "100000", "name", "Head Office"),
            m("id", "D02", "parentId", "D01", "code", "100100", "name", "Engineering"),
            m("id", "D03", "parentId", "D01", "code", "100200", "name", "Finance"),
            m("id", "D04", "parentId", "D02", "code", "100101", "name", "Platform Team"));

    private final List<Map<String, Object>> resources = Arrays.asList(
            resource("S01", null, 1, "System", "system", "/system/", "weak"),
            resource("S02", "S01", 2, "Users", "system:user", "/system/user/", "middle"),
            resource("S03", "S01", 2, "Audit log", "system:audit", "/system/audit/", "strong"),
            resource("S04", null, 1, "Profile", "profile", "/profile/", "weak"));

    private final List<Map<String, Object>> roles = Arrays.asList(
            m("id", "R01", "name", "Administrator", "sign", "admin", "resources", Arrays.asList("S01", "S02", "S03", "S04")),
            m("id", "R02", "name", "User", "sign", "user", "resources", Arrays.asList("S04")),
            m("id", "R03", "name", "Auditor", "sign", "auditor", "resources", Arrays.asList("S01", "S03")));

    private final List<Map<String, Object>> users = Arrays.asList(
            m("id", "U001", "username", "alice", "password", "alice123", "code", "0001", "name", "Alice Admin",
                    "sex", 2, "position", "Manager", "identity", "110101199001011234", "deptId", "D02",
                    "sensitivityLevel", "strong", "type", "DEPART_ADMIN",
                    "roles", Arrays.asList("R01", "R02"), "charged", Arrays.asList("D02")),
            m("id", "U002", "username", "bob", "password", "bob123", "code", "0002", "name", "Bob User",
                    "sex", 1, "position", "Accountant", "identity", "110101199202022345", "deptId", "D03",
                    "sensitivityLevel", "weak", "type", "PUBLIC_USER",
                    "roles", Arrays.asList("R02"), "charged", Collections.emptyList()),
            m("id", "U003", "username", "carol", "password", "carol123", "code", "0003", "name", "Carol Engineer",
                    "sex", 2, "position", "Engineer", "identity", "110101198803033456", "deptId", "D04",
                    "sensitivityLevel", "middle", "type", "PUBLIC_USER",
                    "roles", Arrays.asList("R02", "R03"), "charged", Collections.emptyList()));

    private final List<Map<String, Object>> areas = Arrays.asList(
            m("id", "A01", "parentId", null, "code", "450000", "name", "Guangxi", "level", 1),
            m("id", "A02", "parentId", "A01", "code", "450100", "name", "Nanning", "level", 2),
            m("id", "A03", "parentId", "A02", "code", "450102", "name", "Xingning", "level", 3));

    /** An issued access token with its JWT. */
    private static final class Grant {
        String accessToken;
        String jwt;
        String username;
        String clientId;
        String sid;
        long expiresAt;
        volatile boolean revoked;

        boolean live() {
            return !revoked && System.currentTimeMillis() < expiresAt;
        }
    }

    /** An issued authorization code. */
    private static final class Code {
        String username;
        String clientId;
        String redirectUri;
        String sid;
        Long maxAge;
        long authTime;
        long expiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final String kid;
    private final long tokenTtlMs = Long.getLong("stub.tokenTtl", 7200L) * 1000L;
    private final String defaultUser = System.getProperty("stub.defaultUser", "alice");
    private volatile String loginPolicy = System.getProperty("stub.loginPolicy", "0");

    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    private final Map<String, Grant> grantsByJwt = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** Browser sign-ins: session id (cookie) to username. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Third-party tokens: "service:token" to username (eagleid: "username level"). */
    private final Map<String, String> issued = new ConcurrentHashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    private AuthServerStub() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        kid = token();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8090);
        AuthServerStub stub = start(port);
        System.out.println("AuthServerStub listening on port " + stub.port());
    }

    /** Starts a stub on the port (0: any free port); stop() ends it. */
    public static AuthServerStub start(int port) throws IOException, GeneralSecurityException {
        AuthServerStub stub = new AuthServerStub();
        stub.server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.host", "127.0.0.1"), port), 0);
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "auth-server-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: path, query and form parameters, body and headers. */
    private static final class Req {
        HttpExchange ex;
        String path;
        Map<String, String> params;
        String body;

        String p(String name) {
            return params.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            String all = header("Cookie");
            if (all != null) {
                for (String part : all.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        Map<String, Object> json() {
            Object value = body.trim().isEmpty() ? null : parse(body);
            return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
        }
    }

    /** One answer: a status and a body, or a redirect. */
    private static final class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        String body = "";
        String location;
        String cookie;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath();
            r.body = read(ex.getRequestBody());
            r.params = form(ex.getRequestURI().getRawQuery());
            String type = r.header("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                r.params.putAll(form(r.body));
            }
            reply = route(r);
        } catch (Exception e) {
            reply = json(500, m("status", 500, "code", null, "message", String.valueOf(e), "result", null,
                    "timestamp", System.currentTimeMillis()));
        }
        if (reply.location != null) {
            ex.getResponseHeaders().add("Location", reply.location);
        }
        if (reply.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Req r) throws Exception {
        String p = r.path;
        if (p.equals(PREFIX) || p.startsWith(PREFIX + "/")) {
            p = p.substring(PREFIX.length());
        }
        switch (p) {
            case "":
            case "/":
                return text(200, "AuthServerStub: a stand-in of the authorization server and third-party sign-in services.");
            case "/authorize":
                return authorize(r);
            case "/auth/logout":
                return logout(r);
            case "/access_token":
                return accessToken(r, false);
            case "/access_token/authentication":
                return accessToken(r, true);
            case "/access_token/authentication_client":
                return authenticationClient(r);
            case "/v1/keys":
                return ok(keys());
            case "/v1/check_token":
                return checkToken(r);
            case "/resources/getLoginUser":
            case "/resources/getJwtByAccessToken":
            case "/resources/role_by_user":
            case "/resources/v1/role_by_user":
            case "/resources/dept_by_user":
            case "/resources/dept_by_user/tree":
            case "/resources/person_by_user":
            case "/resources/org_by_user/tree":
            case "/resources/resources_tree_me":
            case "/resources/resources_as_me":
                return byUser(p.substring("/resources/".length()), r.json(), Integer.MAX_VALUE);
            case "/resources/getLoginUserByJwt":
                return loginUserByJwt(r.json());
            case "/resources/resources_as_role":
            case "/resources/dept_by_client":
            case "/resources/dept_by_client/tree":
            case "/resources/person_by_client":
            case "/resources/area":
            case "/resources/upper_area":
                return byClient(p.substring("/resources/".length()), r.json());
            case "/resources/base_config":
                return baseConfig(r);
            case "/resources/online_number_by_token":
                return onlineNumber(r);
            case "/stub/issue":
                return issue(r);
            case "/stub/config":
                if (r.p("loginPolicy") != null) {
                    loginPolicy = r.p("loginPolicy");
                }
                return json(200, m("loginPolicy", loginPolicy));
            default:
                break;
        }
        if (p.startsWith("/resources/org_by_user/tree/")) {
            String level = p.substring("/resources/org_by_user/tree/".length());
            if (!level.matches("\\d{1,9}")) {
                return error(400, AUTH_PARAMETER_INVALID, "level must be a number");
            }
            return byUser("org_by_user/tree", r.json(), Integer.parseInt(level));
        }
        if (p.startsWith("/resources/getUsernameByIdentity/")) {
            Map<String, Object> user = find(users, "identity", p.substring("/resources/getUsernameByIdentity/".length()));
            return user == null ? error(400, USER_NOT_EXIST, "user_not_exist") : ok(user.get("username"));
        }
        if (p.startsWith("/resources/cascaded_charged/")) {
            Map<String, Object> user = find(users, "username", p.substring("/resources/cascaded_charged/".length()));
            return user == null ? error(400, USER_NOT_EXIST, "user_not_exist") : ok(codesOf(visible(user)));
        }
        if (p.endsWith("/api/v1/auth/accessToken")) {
            return koalAccessToken(r);
        }
        if (p.endsWith("/api/v1/auth/verifyToken")) {
            return koalVerifyToken(r);
        }
        if (p.endsWith("/jyglb/apis/V2/getLoginUser")) {
            return rzzxLoginUser(r);
        }
        if (p.endsWith("/api/sso/checklogin")) {
            return ali4aCheckLogin(r);
        }
        if (p.endsWith("/gettokenuser")) {
            return gxTokenUser(r);
        }
        return json(404, m("status", 404, "message", "not found: " + r.path));
    }

    // ------------------------------------------------------------------ browser pages

    /** Signs in the user of the login hint (or of the session cookie, or the default user) and sends the code. */
    private Reply authorize(Req r) {
        String redirectUri = r.p("redirect_uri");
        if (!CLIENT_ID.equals(r.p("client_id"))) {
            return json(400, m("error", "invalid_client", "error_description", "unknown client_id"));
        }
        if (empty(redirectUri)) {
            return json(400, m("error", "invalid_request", "error_description", "redirect_uri is required"));
        }
        // An absent response_type is taken as code, although RFC 6749 makes response_type
        // required. For an unsupported value, RFC 6749 returns the error on the redirect_uri,
        // whereas this stub answers JSON with HTTP 400.
        if (r.p("response_type") != null && !"code".equals(r.p("response_type"))) {
            return json(400, m("error", "unsupported_response_type"));
        }
        String hint = !empty(r.p("loginHint")) ? r.p("loginHint") : r.p("login_hint");
        String sid = r.cookie(SSO_COOKIE);
        String current = sid == null ? null : sessions.get(sid);
        String username = !empty(hint) ? hint : current != null ? current : defaultUser;
        if (find(users, "username", username) == null) {
            return json(400, m("error", "access_denied", "error_description", "unknown user " + username));
        }
        if (!username.equals(current)) {
            sid = token();
            sessions.put(sid, username);
        }
        Code c = new Code();
        c.username = username;
        c.clientId = CLIENT_ID;
        c.redirectUri = redirectUri;
        c.sid = sid;
        String maxAge = !empty(r.p("maxAge")) ? r.p("maxAge") : r.p("max_age");
        c.maxAge = empty(maxAge) ? null : Long.valueOf(maxAge);
        c.authTime = System.currentTimeMillis();
        c.expiresAt = c.authTime + CODE_TTL_MS;
        String code = token();
        codes.put(code, c);
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + enc(code)
                + "&state=" + enc(r.p("state") == null ? "" : r.p("state"));
        String returnUri = r.p("return_uri");
        if (!empty(returnUri) && !"null".equals(returnUri)) {
            location += "&return_uri=" + enc(returnUri);
        }
        return redirect(location, SSO_COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    /** Ends the browser's sign-in (and the tokens issued through it), then goes to redirect_uri. */
    private Reply logout(Req r) {
        String sid = r.cookie(SSO_COOKIE);
        if (sid != null && sessions.remove(sid) != null) {
            for (Grant g : grants.values()) {
                if (sid.equals(g.sid)) {
                    g.revoked = true;
                }
            }
        }
        String cookie = SSO_COOKIE + "=; Path=/; Max-Age=0";
        if (empty(r.p("redirect_uri"))) {
            Reply reply = text(200, "signed out");
            reply.cookie = cookie;
            return reply;
        }
        return redirect(r.p("redirect_uri"), cookie);
    }

    // ------------------------------------------------------------------ tokens

    /** POST /access_token[/authentication]: grant types authorization_code, password, client_credentials_user. */
    private Reply accessToken(Req r, boolean authentication) throws GeneralSecurityException {
        Reply bad = checkClient(r.p("client_id"), r.p("client_secret"));
        if (bad != null) {
            return bad;
        }
        String grantType = r.p("grant_type");
        Map<String, Object> user;
        String sid = null;
        Long authTime = null;
        if ("authorization_code".equals(grantType)) {
            Code c = r.p("code") == null ? null : codes.remove(r.p("code"));
            // redirect_uri is compared only when the token request sends one. RFC 6749 requires it
            // at the token endpoint whenever the authorization request carried one, and /authorize
            // here always demands it.
            if (c == null || c.expiresAt < System.currentTimeMillis() || !c.clientId.equals(r.p("client_id"))
                    || (r.p("redirect_uri") != null && !r.p("redirect_uri").equals(c.redirectUri))
                    || !sessions.containsKey(c.sid)) {
                return error(401, ILLEGAL_CODE, "illegal_code");
            }
            user = find(users, "username", c.username);
            sid = c.sid;
            authTime = c.maxAge == null ? null : c.authTime;
        } else if ("password".equals(grantType)) {
            user = find(users, "username", r.p("username"));
            if (user == null || !user.get("password").equals(r.p("password"))) {
                return error(401, AUTH_LOGIN_FAILURE, "auth_login_failure");
            }
        } else if ("client_credentials_user".equals(grantType)) {
            user = find(users, "username", r.p("username"));
            if (user == null) {
                return error(401, USER_NOT_EXIST, "user_not_exist");
            }
        } else {
            return error(400, UNSUPPORTED_GRANT_TYPE, "unsupported_grant_type");
        }
        Grant g = grant(user, r.p("client_id"), sid, authTime);
        return ok(authentication ? authentication(user, g) : accessTokenVO(g));
    }

    /** Issues an access token and its JWT for the user. */
    private Grant grant(Map<String, Object> user, String clientId, String sid, Long authTime) throws GeneralSecurityException {
        Grant g = new Grant();
        long now = System.currentTimeMillis();
        g.accessToken = token();
        g.username = str(user.get("username"));
        g.clientId = clientId;
        g.sid = sid;
        g.expiresAt = now + tokenTtlMs;
        Map<String, Object> claims = m("sub", g.username, "iat", now / 1000L, "exp", g.expiresAt / 1000L, "jti", token(),
                "defaultGrantScope", clientId, "authUserDetails", json(simpleAuthentication(user)));
        if (authTime != null) {
            claims.put("authTime", authTime);
        }
        g.jwt = sign(claims);
        grants.put(g.accessToken, g);
        grantsByJwt.put(g.jwt, g);
        return g;
    }

    /** POST /access_token/authentication_client: what the eagleid (code) verified, as an AuthenticationClient. */
    private Reply authenticationClient(Req r) {
        Reply bad = checkClient(r.p("client_id"), r.p("client_secret"));
        if (bad != null) {
            return bad;
        }
        String verified = r.p("code") == null ? null : issued.get("eagleid:" + r.p("code"));
        String[] userAndLevel = verified == null ? new String[] {null, null} : verified.split(" ");
        return ok(m("id", CLIENT_ID, "sign", CLIENT_ID, "name", CLIENT_NAME, "authzCondition", "OR",
                "authzTypeMap", m("eagleid", verified != null), "username", userAndLevel[0],
                "eagleid", r.p("code"), "loginPolicy", userAndLevel[1]));
    }

    /** POST /v1/check_token: the claims of a live token (JWT or access token), else code "-1". */
    private Reply checkToken(Req r) {
        String token = r.body.trim().replace("\"", "");
        Grant g = grantsByJwt.containsKey(token) ? grantsByJwt.get(token) : grants.get(token);
        if (g == null || !g.live()) {
            return json(200, m("status", 401, "code", "-1", "message", "invalid_token", "result", null,
                    "timestamp", System.currentTimeMillis()));
        }
        return ok(verify(g.jwt));
    }

    /** POST /resources/getLoginUserByJwt: the OAuth2Authentication of a JWT this stub signed. */
    private Reply loginUserByJwt(Map<String, Object> q) {
        Reply bad = checkClient(str(q.get("clientId")), str(q.get("clientSecret")));
        if (bad != null) {
            return bad;
        }
        String jwt = str(q.get("jwtToken"));
        Map<String, Object> claims = jwt == null ? null : verify(jwt);
        if (claims == null) {
            return error(ILLEGAL_JWT_TOKEN, ILLEGAL_JWT_TOKEN, "illegal_jwt_token");
        }
        if (((Number) claims.get("exp")).longValue() * 1000L <= System.currentTimeMillis()) {
            return error(EXPIRED_JWT_TOKEN, EXPIRED_JWT_TOKEN, "expired_jwt_token");
        }
        Grant g = grantsByJwt.get(jwt);
        if (g == null || !g.live()) {
            return error(401, INVALID_TOKEN, "invalid_token");
        }
        return ok(authentication(find(users, "username", g.username), g));
    }

    private Map<String, Object> keys() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        byte[] e = key.getPublicExponent().toByteArray();
        // A single key object is returned, not the {"keys": [...]} set of RFC 7517. Also, n holds
        // padded standard Base64 of the whole X.509-encoded key, whereas RFC 7518 sets n of an RSA
        // JWK to the base64url modulus alone; e does follow RFC 7518.
        return m("alg", "RS256", "e", Base64.getUrlEncoder().withoutPadding().encodeToString(e),
                "n", Base64.getEncoder().encodeToString(key.getEncoded()), "kid", kid, "kty", "RSA", "use", "sig");
    }

    private Grant liveGrant(Object accessToken) {
        Grant g = accessToken == null ? null : grants.get(str(accessToken));
        return g != null && g.live() ? g : null;
    }

    // ------------------------------------------------------------------ resources

    /** The /resources lookups that a UserQueryParam (client and the user's access token) asks. */
    private Reply byUser(String what, Map<String, Object> q, int level) {
        Reply bad = checkClient(str(q.get("clientId")), str(q.get("clientSecret")));
        if (bad != null) {
            return bad;
        }
        Grant g = liveGrant(q.get("accessToken"));
        if (g == null) {
            return error(401, INVALID_TOKEN, "invalid_token");
        }
        Map<String, Object> user = find(users, "username", g.username);
        Object terms = q.get("terms");
        switch (what) {
            case "getLoginUser":
                return ok(authentication(user, g));
            case "getJwtByAccessToken":
                return ok(g.jwt);
            case "role_by_user":
                return ok(filter(rolesOf(user, false), terms));
            case "v1/role_by_user":
                return ok(filter(rolesOf(user, true), terms));
            case "dept_by_user":
                return ok(filter(plainDepts(visible(user)), terms));
            case "dept_by_user/tree":
                return ok(tree(filter(plainDepts(visible(user)), terms)));
            case "person_by_user":
                return ok(page(filter(persons(visible(user)), terms), q));
            case "org_by_user/tree":
                return ok(orgTree(user, q, level));
            case "resources_tree_me":
                List<Map<String, Object>> plain = new ArrayList<>();
                for (Map<String, Object> res : resourcesOf(user)) {
                    plain.add(pick(res, "id", "parentId", "name", "sign"));
                }
                return ok(tree(filter(plain, terms)));
            default:
                return ok(filter(authResources(resourcesOf(user), false), terms));
        }
    }

    /** The /resources lookups that a ClientQueryParam (client only) asks; terms filter the items. */
    private Reply byClient(String what, Map<String, Object> q) {
        Reply bad = checkClient(str(q.get("clientId")), str(q.get("clientSecret")));
        if (bad != null) {
            return bad;
        }
        Object terms = q.get("terms");
        Set<String> allDepts = new LinkedHashSet<>();
        for (Map<String, Object> d : depts) {
            allDepts.add(str(d.get("id")));
        }
        switch (what) {
            case "resources_as_role":
                Set<String> ids = new LinkedHashSet<>();
                for (Map<String, Object> role : filter(roles, terms)) {
                    ids.addAll((List<String>) role.get("resources"));
                }
                return ok(authResources(resourcesById(ids), false));
            case "dept_by_client":
                return ok(page(filter(plainDepts(allDepts), terms), q));
            case "dept_by_client/tree":
                return ok(tree(filter(plainDepts(allDepts), terms)));
            case "person_by_client":
                return ok(page(filter(persons(allDepts), terms), q));
            case "area":
                return ok(page(filter(areas, terms), q));
            default:
                return ok(upperAreas(terms));
        }
    }

    /** The areas above those the terms name; a "level" term keeps only that level. */
    private List<Map<String, Object>> upperAreas(Object terms) {
        Object level = null;
        List<Object> others = new ArrayList<>();
        if (terms instanceof List) {
            for (Object term : (List<Object>) terms) {
                if ("level".equals(((Map<String, Object>) term).get("column"))) {
                    level = ((Map<String, Object>) term).get("value");
                } else {
                    others.add(term);
                }
            }
        }
        Map<String, Map<String, Object>> upper = new LinkedHashMap<>();
        for (Map<String, Object> area : filter(areas, others)) {
            for (Map<String, Object> a = find(areas, "id", area.get("parentId")); a != null; a = find(areas, "id", a.get("parentId"))) {
                if (level == null || str(level).equals(str(a.get("level")))) {
                    upper.put(str(a.get("id")), a);
                }
            }
        }
        return new ArrayList<>(upper.values());
    }

    private Reply baseConfig(Req r) {
        Reply bad = checkClient(r.p("clientId"), r.p("clientSecret"));
        if (bad != null) {
            return bad;
        }
        return ok(m("id", "config_id", "loginPolicy", loginPolicy, "failureTimes", 5, "passwordChanges", 3));
    }

    /** The number of users with a live token of the client. */
    private Reply onlineNumber(Req r) {
        Reply bad = checkClient(r.p("clientId"), r.p("clientSecret"));
        if (bad != null) {
            return bad;
        }
        Set<String> online = new HashSet<>();
        for (Grant g : grants.values()) {
            if (g.live() && g.clientId.equals(r.p("clientId"))) {
                online.add(g.username);
            }
        }
        return ok(online.size());
    }

    // ------------------------------------------------------------------ third parties

    /** Koal: {"appid","secret"} of the stub's client gives an access token in "result". */
    private Reply koalAccessToken(Req r) {
        Map<String, Object> body = r.json();
        if (!CLIENT_ID.equals(body.get("appid")) || !CLIENT_SECRET.equals(body.get("secret"))) {
            return json(200, m("code", "401", "message", "invalid appid or secret"));
        }
        String token = token();
        issued.put("koal-access:" + token, CLIENT_ID);
        return json(200, m("code", "0", "message", "success", "result", token));
    }

    /** Koal: a user token (with a Koal access token in ACCESS-TOKEN) gives the user's dlid. */
    private Reply koalVerifyToken(Req r) {
        if (r.header("ACCESS-TOKEN") == null || !issued.containsKey("koal-access:" + r.header("ACCESS-TOKEN"))) {
            return json(200, m("code", "401", "message", "invalid ACCESS-TOKEN"));
        }
        Map<String, Object> user = issuedUser("koal", r.p("token"));
        if (user == null) {
            return json(200, m("code", "404", "message", "invalid token"));
        }
        return json(200, m("code", "0", "message", "success",
                "result", m("dlid", user.get("username"), "name", user.get("name"), "identity", user.get("identity"))));
    }

    /** Rzzx: RZZX-APPTOKEN and RZZX-USERTOKEN headers give the user, with the identity number in SFZH. */
    private Reply rzzxLoginUser(Req r) {
        String app = r.header("RZZX-APPTOKEN");
        if (app == null || !issued.containsKey("rzzx-app:" + app)) {
            return json(200, m("status_code", "1001", "message", "invalid RZZX-APPTOKEN"));
        }
        Map<String, Object> user = issuedUser("rzzx", r.header("RZZX-USERTOKEN"));
        String identity = r.header("RZZX-USERTOKEN") == null ? null : issued.get("rzzx-identity:" + r.header("RZZX-USERTOKEN"));
        if (user == null && identity != null) {
            user = m("id", identity, "identity", identity, "name", identity, "sex", 0, "deptId", "D01");
        }
        if (user == null) {
            return json(200, m("status_code", "1002", "message", "invalid RZZX-USERTOKEN"));
        }
        Map<String, Object> dept = find(depts, "id", user.get("deptId"));
        return json(200, m("status_code", "0000", "message", "success", "result", m("ID", user.get("id"),
                "SFZH", user.get("identity"), "USERNAME", user.get("name"), "SEX", str(user.get("sex")),
                "DM", dept.get("code"), "DEPTNAME", dept.get("name"))));
    }

    /** Ali4A: sso_sessionid gives the user's account in data.userAccount. */
    private Reply ali4aCheckLogin(Req r) {
        Map<String, Object> user = issuedUser("ali4a", r.p("sso_sessionid"));
        if (user == null) {
            return json(200, m("code", "401", "message", "invalid sso_sessionid"));
        }
        return json(200, m("code", "200", "message", "success",
                "data", m("userAccount", user.get("username"), "userName", user.get("name"))));
    }

    /** Guangxi SSO: an activecode gives datas[0].sysuser.username. */
    private Reply gxTokenUser(Req r) {
        Map<String, Object> user = issuedUser("gx", r.p("activecode"));
        if (user == null) {
            return json(200, m("code", "1", "message", "invalid activecode"));
        }
        return json(200, m("code", "0", "message", "success",
                "datas", Arrays.asList(m("sysuser", m("username", user.get("username"), "name", user.get("name"))))));
    }

    /** GET /stub/issue: a token of a third-party service for a user. */
    private Reply issue(Req r) {
        String service = r.p("service");
        Map<String, Object> user = find(users, "username", r.p("username"));
        String identity = "rzzx".equals(service) ? r.p("identity") : null;
        if ((user == null && identity == null) || !Arrays.asList("koal", "rzzx", "ali4a", "gx", "eagleid").contains(service)) {
            return json(400, m("error", "service must be koal, rzzx, ali4a, gx or eagleid, username a known user (rzzx: or identity given)"));
        }
        String level = r.p("level") == null ? "strong" : r.p("level");
        if ("eagleid".equals(service) && !Arrays.asList("weak", "middle", "strong").contains(level)) {
            return json(400, m("error", "level must be weak, middle or strong"));
        }
        String token = token();
        Map<String, Object> answer = m("service", service, "username", user == null ? null : user.get("username"), "token", token);
        if (identity != null) {
            issued.put("rzzx-identity:" + token, identity);
            answer.put("identity", identity);
        } else if ("eagleid".equals(service)) {
            issued.put("eagleid:" + token, user.get("username") + " " + level);
            answer.put("level", level);
        } else {
            issued.put(service + ":" + token, str(user.get("username")));
        }
        if ("rzzx".equals(service)) {
            String app = token();
            issued.put("rzzx-app:" + app, CLIENT_ID);
            answer.put("appToken", app);
        }
        return json(200, answer);
    }

    private Map<String, Object> issuedUser(String service, String token) {
        return token == null ? null : find(users, "username", issued.get(service + ":" + token));
    }

    // ------------------------------------------------------------------ shapes

    /** OAuth2Authentication: user (AuthUserDTO), roles, resources (AuthResourceDTO), attributes, accessToken. */
    private Map<String, Object> authentication(Map<String, Object> user, Grant g) {
        return m("user", authUser(user), "roles", rolesOf(user, false),
                "resources", authResources(resourcesOf(user), true), "attributes", m(), "accessToken", accessTokenVO(g));
    }

    private static Map<String, Object> accessTokenVO(Grant g) {
        return m("accessToken", g.accessToken, "jwtToken", g.jwt);
    }

    /** AuthUserDTO fields. */
    private Map<String, Object> authUser(Map<String, Object> user) {
        Map<String, Object> dept = find(depts, "id", user.get("deptId"));
        List<String> charged = (List<String>) user.get("charged");
        Set<String> all = visible(user);
        String path = str(dept.get("id"));
        for (Map<String, Object> d = find(depts, "id", dept.get("parentId")); d != null; d = find(depts, "id", d.get("parentId"))) {
            path = d.get("id") + "/" + path;
        }
        return m("id", user.get("id"), "username", user.get("username"), "identity", user.get("identity"),
                "name", user.get("name"), "code", user.get("code"), "sex", user.get("sex"), "position", user.get("position"),
                "deptId", dept.get("id"), "deptCode", dept.get("code"), "deptName", dept.get("name"), "deptPath", path,
                "chargedDeptCodes", codesOf(charged), "cascadedAndChargedDeptCodes", codesOf(all),
                "cascadedDeptIds", subtree(str(dept.get("id"))), "chargedDeptIds", charged, "cascadedAndChargedDeptIds", all,
                "clienSign", CLIENT_ID, "type", Arrays.asList(user.get("type")),
                "loginPolicy", "weak", "sensitivityLevel", user.get("sensitivityLevel"));
    }

    /** The JSON of 004 SimpleAuthenticationProto.SimpleAuthentication, for the authUserDetails claim. */
    private Map<String, Object> simpleAuthentication(Map<String, Object> user) {
        Map<String, Object> u = pick(authUser(user), "id", "username", "identity", "name", "code", "position",
                "deptCode", "deptId", "deptName", "deptPath", "chargedDeptCodes", "cascadedAndChargedDeptCodes",
                "cascadedDeptIds", "chargedDeptIds", "cascadedAndChargedDeptIds");
        u.put("sex", str(user.get("sex")));
        u.put("cascadedDeptCodes", codesOf(subtree(str(user.get("deptId")))));
        return m("user", u, "roles", rolesOf(user, false));
    }

    /** AuthRole (id, name, sign), or ComplexRoleVO when complex (adds clientSign). */
    private List<Map<String, Object>> rolesOf(Map<String, Object> user, boolean complex) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : roles) {
            if (((List<String>) user.get("roles")).contains(role.get("id"))) {
                Map<String, Object> vo = pick(role, "id", "name", "sign");
                if (complex) {
                    vo.put("clientSign", CLIENT_ID);
                }
                list.add(vo);
            }
        }
        return list;
    }

    private List<Map<String, Object>> resourcesOf(Map<String, Object> user) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> role : roles) {
            if (((List<String>) user.get("roles")).contains(role.get("id"))) {
                ids.addAll((List<String>) role.get("resources"));
            }
        }
        return resourcesById(ids);
    }

    private List<Map<String, Object>> resourcesById(Set<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> res : resources) {
            if (ids.contains(res.get("id"))) {
                list.add(res);
            }
        }
        return list;
    }

    /** AuthResource fields, and with dto the sensitivityLevel of AuthResourceDTO. */
    private static List<Map<String, Object>> authResources(List<Map<String, Object>> list, boolean dto) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> res : list) {
            Map<String, Object> vo = pick(res, "id", "parentId", "level", "sortIndex", "name", "sign", "type", "url", "method");
            if (dto) {
                vo.put("sensitivityLevel", res.get("sensitivityLevel"));
            }
            out.add(vo);
        }
        return out;
    }

    /** The department and all below it. */
    private Set<String> subtree(String deptId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(deptId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Map<String, Object> d : depts) {
                if (ids.contains(d.get("parentId")) && ids.add(str(d.get("id")))) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    /** The user's department cascaded, and the departments the user is charged with, cascaded. */
    private Set<String> visible(Map<String, Object> user) {
        Set<String> ids = subtree(str(user.get("deptId")));
        for (String charged : (List<String>) user.get("charged")) {
            ids.addAll(subtree(charged));
        }
        return ids;
    }

    private Set<String> codesOf(Collection<String> deptIds) {
        Set<String> codesOf = new LinkedHashSet<>();
        for (String id : deptIds) {
            codesOf.add(str(find(depts, "id", id).get("code")));
        }
        return codesOf;
    }

    /** PlainDepartment (id, parentId, code, name) of the departments, in the stub's order. */
    private List<Map<String, Object>> plainDepts(Set<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : depts) {
            if (ids.contains(d.get("id"))) {
                list.add(pick(d, "id", "parentId", "code", "name"));
            }
        }
        return list;
    }

    /** AuthPersonVO (id, name, code, deptCode, deptName) of the users in the departments. */
    private List<Map<String, Object>> persons(Set<String> deptIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : users) {
            if (deptIds.contains(u.get("deptId"))) {
                Map<String, Object> dept = find(depts, "id", u.get("deptId"));
                list.add(m("id", u.get("id"), "name", u.get("name"), "code", u.get("code"),
                        "deptCode", dept.get("code"), "deptName", dept.get("name")));
            }
        }
        return list;
    }

    /**
     * AuthOrgVO tree (DEPT and PERSON nodes) of the user's departments down to the level (the top
     * department is level 1); deptCode starts at that department, deptParentCode below it.
     */
    private List<Map<String, Object>> orgTree(Map<String, Object> user, Map<String, Object> q, int level) {
        Set<String> ids = visible(user);
        String deptCode = str(q.get("deptCode"));
        String parentCode = str(q.get("deptParentCode"));
        if (!empty(deptCode) || !empty(parentCode)) {
            Map<String, Object> from = find(depts, "code", !empty(deptCode) ? deptCode : parentCode);
            Set<String> below = from == null ? new HashSet<String>() : subtree(str(from.get("id")));
            if (from != null && empty(deptCode)) {
                below.remove(from.get("id"));
            }
            ids.retainAll(below);
        }
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> d : depts) {
            int depth = 1;
            for (Map<String, Object> p = find(depts, "id", d.get("parentId")); p != null; p = find(depts, "id", p.get("parentId"))) {
                depth++;
            }
            if (ids.contains(d.get("id")) && depth <= level) {
                nodes.add(m("id", d.get("id"), "parentId", d.get("parentId"), "name", d.get("name"), "type", "DEPT"));
                for (Map<String, Object> u : users) {
                    if (d.get("id").equals(u.get("deptId"))) {
                        nodes.add(m("id", u.get("id"), "parentId", d.get("id"), "name", u.get("name"), "type", "PERSON"));
                    }
                }
            }
        }
        return tree(nodes);
    }

    /** Nests items under "children" by parentId; an item whose parent is not among them is a root. */
    private static List<Map<String, Object>> tree(List<Map<String, Object>> items) {
        Map<Object, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> node = new LinkedHashMap<>(item);
            node.put("children", new ArrayList<Object>());
            byId.put(item.get("id"), node);
        }
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> node : byId.values()) {
            Map<String, Object> parent = node.get("parentId") == null ? null : byId.get(node.get("parentId"));
            if (parent != null) {
                ((List<Object>) parent.get("children")).add(node);
            } else {
                roots.add(node);
            }
        }
        return roots;
    }

    /** Keeps the items that every top-level term matches (eq, not, like, in on a field; other terms pass). */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, Object terms) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean keep = true;
            if (terms instanceof List) {
                for (Object term : (List<Object>) terms) {
                    keep &= matches(item, (Map<String, Object>) term);
                }
            }
            if (keep) {
                out.add(item);
            }
        }
        return out;
    }

    private static boolean matches(Map<String, Object> item, Map<String, Object> term) {
        String column = str(term.get("column"));
        if (column == null || !item.containsKey(column)) {
            return true;
        }
        String actual = str(item.get(column));
        String value = str(term.get("value"));
        String type = term.get("termType") == null ? "eq" : str(term.get("termType"));
        switch (type) {
            case "eq":
                return value != null && value.equals(actual);
            case "not":
                return value == null || !value.equals(actual);
            case "like":
                return actual != null && value != null && actual.contains(value.replace("%", ""));
            case "in":
                Collection<Object> values = term.get("value") instanceof List ? (List<Object>) term.get("value")
                        : new ArrayList<Object>(Arrays.asList(String.valueOf(value).split(",")));
                for (Object v : values) {
                    if (str(v).equals(actual)) {
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }

    /** PagerResult {pageNo, pageSize, total, data} by the query's pageNo (from 0), pageSize and paging. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, Object> q) {
        int pageNo = q.get("pageNo") instanceof Number ? ((Number) q.get("pageNo")).intValue() : 0;
        int pageSize = q.get("pageSize") instanceof Number ? ((Number) q.get("pageSize")).intValue() : 25;
        List<Map<String, Object>> data = items;
        if (!Boolean.FALSE.equals(q.get("paging")) && pageSize > 0) {
            int from = Math.min(pageNo * pageSize, items.size());
            data = items.subList(from, Math.min(from + pageSize, items.size()));
        }
        return m("pageNo", pageNo, "pageSize", pageSize, "total", items.size(), "data", data);
    }

    // ------------------------------------------------------------------ helpers

    private static Reply checkClient(String clientId, String clientSecret) {
        if (!CLIENT_ID.equals(clientId)) {
            return error(401, ILLEGAL_CLIENT_ID, "illegal_client_id");
        }
        if (!CLIENT_SECRET.equals(clientSecret)) {
            return error(401, ILLEGAL_CLIENT_SECRET, "illegal_client_secret");
        }
        return null;
    }

    private static Reply ok(Object result) {
        return json(200, m("status", 200, "code", null, "message", "success", "result", result,
                "timestamp", System.currentTimeMillis()));
    }

    /** A ResponseMessage error: sent with HTTP 200, the status and code in the body. */
    private static Reply error(int status, int code, String message) {
        return json(200, m("status", status, "code", String.valueOf(code), "message", message, "result", null,
                "timestamp", System.currentTimeMillis()));
    }

    private static Reply json(int status, Object value) {
        Reply reply = new Reply();
        reply.status = status;
        reply.body = json(value);
        return reply;
    }

    private static Reply text(int status, String text) {
        Reply reply = new Reply();
        reply.status = status;
        reply.type = "text/plain;charset=UTF-8";
        reply.body = text;
        return reply;
    }

    private static Reply redirect(String location, String cookie) {
        Reply reply = new Reply();
        reply.status = 302;
        reply.location = location;
        reply.cookie = cookie;
        return reply;
    }

    private String sign(Map<String, Object> claims) throws GeneralSecurityException {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String content = b64.encodeToString(json(m("alg", "RS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(json(claims).getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return content + "." + b64.encodeToString(signature.sign());
    }

    /** The claims of a JWT signed with this stub's key, or null. */
    private Map<String, Object> verify(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keyPair.getPublic());
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!signature.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            return (Map<String, Object>) parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private String token() {
        return new BigInteger(130, random).toString(32);
    }

    private static Map<String, Object> resource(String id, String parentId, int level, String name, String sign,
                                                String url, String sensitivityLevel) {
        return m("id", id, "parentId", parentId, "level", level, "sortIndex", Long.parseLong(id.substring(1)),
                "name", name, "sign", sign, "type", "menu", "url", url, "method", "GET", "sensitivityLevel", sensitivityLevel);
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> pick(Map<String, Object> source, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, source.get(key));
        }
        return map;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.putIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ JSON

    /** Writes maps, collections, strings, numbers, booleans and null as JSON. */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object item : (Collection<Object>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Reads JSON into maps, lists, strings, Long or Double numbers, booleans and null. */
    static Object parse(String text) {
        int[] at = {0};
        Object value = readValue(text, at);
        skip(text, at);
        if (at[0] != text.length()) {
            throw new IllegalArgumentException("trailing characters in JSON at " + at[0]);
        }
        return value;
    }

    private static Object readValue(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') {
                at[0]++;
                return map;
            }
            while (true) {
                skip(s, at);
                String key = (String) readValue(s, at);
                skip(s, at);
                expect(s, at, ':');
                map.put(key, readValue(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == '}') {
                    return map;
                }
            }
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') {
                at[0]++;
                return list;
            }
            while (true) {
                list.add(readValue(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == ']') {
                    return list;
                }
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            at[0]++;
            for (char ch = s.charAt(at[0]++); ch != '"'; ch = s.charAt(at[0]++)) {
                if (ch == '\\') {
                    char esc = s.charAt(at[0]++);
                    if (esc == 'u') {
                        sb.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                        at[0] += 4;
                    } else {
                        sb.append(esc == 'n' ? '\n' : esc == 't' ? '\t' : esc == 'r' ? '\r' : esc == 'b' ? '\b' : esc == 'f' ? '\f' : esc);
                    }
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return "null".equals(word) ? null : Boolean.valueOf(word);
            }
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        String number = s.substring(start, at[0]);
        if (number.isEmpty()) {
            throw new IllegalArgumentException("unexpected '" + c + "' in JSON at " + start);
        }
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
    }

    private static void expect(String s, int[] at, char c) {
        if (s.charAt(at[0]++) != c) {
            throw new IllegalArgumentException("expected '" + c + "' in JSON at " + (at[0] - 1));
        }
    }
}
