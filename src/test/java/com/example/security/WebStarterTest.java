/*
 * Checks the web layer of the application end to end. MockMvc requests cover error answers,
 * validation, locale, views, logging and the Authentication argument. TestRestTemplate calls to
 * the random-port server cover multipart uploads and reading a session after a second application
 * start. The nested Probe controller is added to the context so that each failure kind reaches the
 * exception handler from a known endpoint. login() returns the SESSION cookie that tests pass
 * along, while files() and stored() build upload bodies and read back what the server wrote into
 * the configured folder.
 */
package com.example.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.lang.exception.CommonException;
import com.dallalix.ctsp.lang.exception.NotFoundException;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

/**
 * The web starter (006) in the example application: FastJson answers, error answers, uploads,
 * locale, views, access log, the Authentication parameter and HTTP sessions kept in Redis.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ExampleApplication.class, WebStarterTest.Probe.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public class WebStarterTest {

    /**
     * Endpoints that fail in each way the exception handler knows, and one that takes the user.
     */
    @RestController
    static class Probe {
        /**
         * CommonException carries its own status and code, which the answer must echo: 409 and
         * probe.conflict.
         */
        @GetMapping("/probe/common")
        void common() {
            throw new CommonException(409, "probe.conflict", "conflict");
        }

        @GetMapping("/probe/missing")
        void missing() {
            // Expected to be answered with status 404.
            throw new NotFoundException("missing");
        }

        @GetMapping("/probe/broken")
        void broken() {
            // An unexpected exception is answered with status 500 and its own message.
            throw new IllegalStateException("broken");
        }

        @PostMapping("/probe/item")
        ResponseMessage<Item> item(@Valid @RequestBody Item item) {
            return ResponseMessage.ok(item);
        }

        @GetMapping("/probe/me")
        ResponseMessage<String> me(Authentication authentication) {
            // The test expects a request without a sign-in to get 401 instead of reaching this
            // method.
            return ResponseMessage.ok(authentication.getUser().getUsername());
        }
    }

    public static class Item {
        /**
         * This message text becomes the answer's message, and the field name appears in result, as
         * the error test checks.
         */
        @NotNull(message = "name.required")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    // Captures standard output for the running test only, so a log assertion sees that test's
    // lines.
    @Rule
    public OutputCapture output = new OutputCapture();

    @Autowired
    private MockMvc mvc;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private RequestMappingHandlerAdapter adapter;

    // The folder the server writes uploads into, read here to compare the stored contents.
    @Value("${example.upload.folder}")
    private String folder;

    // Signs in over MockMvc and keeps only the SESSION cookie, which later requests send in order
    // to be recognised. It returns null if the answer set no such cookie.
    private Cookie login() throws Exception {
        return mvc.perform(post("/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"alice\",\"password\":\"alice123\"}")).andReturn().getResponse().getCookie("SESSION");
    }

    @Test
    public void responseMessagesAreWrittenByFastJson() {
        // findFirst takes the first converter, in the adapter's order, that can write
        // ResponseMessage as JSON, so FastJson must sit ahead of any other JSON converter. get()
        // throws if no converter can write it.
        assertTrue(adapter.getMessageConverters().stream()
                .filter(c -> c.canWrite(ResponseMessage.class, MediaType.APPLICATION_JSON)).findFirst()
                .get() instanceof FastJsonHttpMessageConverter);
    }

    @Test
    public void errorsAnswerTheResponseMessageWithTheirStatus() throws Exception {
        mvc.perform(get("/probe/common")).andExpect(jsonPath("$.status").value(409))
                .andExpect(jsonPath("$.code").value("probe.conflict"));
        mvc.perform(get("/probe/missing")).andExpect(jsonPath("$.status").value(404));
        mvc.perform(get("/probe/broken")).andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value("broken"));
        // An empty object fails validation, giving 400, the constraint message and the failing
        // field in result.
        mvc.perform(post("/probe/item").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.status").value(400)).andExpect(jsonPath("$.message").value("name.required"))
                .andExpect(jsonPath("$.result[0].field").value("name"));
        // Truncated JSON cannot be read, and that must also give 400.
        mvc.perform(post("/probe/item").contentType(MediaType.APPLICATION_JSON).content("{\"name\":"))
                .andExpect(jsonPath("$.status").value(400));
    }

    // Builds a multipart body from pairs of file name and content, adding each as a part named
    // file with a text/plain type. The arguments must come in pairs, or reading i + 1 runs past
    // the array. For example, ("b.txt", "two", "c.pdf", "three") yields two parts.
    private static HttpEntity<MultiValueMap<String, Object>> files(String... namesAndContents) {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        HttpHeaders text = new HttpHeaders();
        text.setContentType(MediaType.TEXT_PLAIN);
        for (int i = 0; i < namesAndContents.length; i += 2) {
            String name = namesAndContents[i];
            // ByteArrayResource has no file name of its own; overriding getFilename gives the part
            // a filename in its Content-Disposition, so the server treats it as an uploaded file.
            parts.add("file", new HttpEntity<>(new ByteArrayResource(namesAndContents[i + 1].getBytes()) {
                @Override
                public String getFilename() {
                    return name;
                }
            }, text));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return new HttpEntity<>(parts, headers);
    }

    private String stored(String name) throws Exception {
        // Decodes with the platform charset, matching the getBytes call that encoded the contents.
        return new String(Files.readAllBytes(Paths.get(folder, name)));
    }

    @Test
    public void uploadsAreStoredUnderNewNamesAndTheirProgressIsKept() throws Exception {
        ResponseEntity<String> one = rest.postForEntity("/file/upload", files("a.txt", "one"), String.class);
        // The server answers the new name it stored the file under; only the extension of the sent
        // name is kept.
        String name = JSON.parseObject(one.getBody()).getString("result");
        assertTrue(name.endsWith(".txt"));
        assertEquals("one", stored(name));

        ResponseEntity<String> two = rest.postForEntity("/file/multi_upload", files("b.txt", "two", "c.pdf", "three"), String.class);
        // Names come back in the order the parts were sent, so index 1 is the pdf.
        String[] names = JSON.parseObject(two.getBody()).getJSONArray("result").toArray(new String[0]);
        assertEquals("two", stored(names[0]));
        assertTrue(names[1].endsWith(".pdf"));
        assertEquals("three", stored(names[1]));

        HttpHeaders headers = new HttpHeaders();
        // Keeps only the name=value of the first Set-Cookie header, dropping its attributes, so
        // the progress request joins the same session as the upload. This relies on the session
        // cookie being the first one set.
        headers.add(HttpHeaders.COOKIE, two.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        JSONObject progress = JSON.parseObject(rest.exchange("/file/progress", HttpMethod.GET, new HttpEntity<>(headers),
                String.class).getBody()).getJSONObject("result");
        // Progress describes the session's last upload: two items, with alreadReadBytes equal to
        // totalContentBytes once it has finished.
        assertEquals(2, progress.getIntValue("items"));
        assertTrue(progress.getLongValue("alreadReadBytes") > 0);
        assertEquals(progress.getLongValue("totalContentBytes"), progress.getLongValue("alreadReadBytes"));
    }

    @Test
    public void chosenLocaleServesTheNextRequestsUntilReset() throws Exception {
        // Choosing en_US stores it in the i18n cookie, which the next request must send back.
        Cookie lang = mvc.perform(get("/i18n").param("lang", "en_US")).andExpect(cookie().value("i18n", "en_US"))
                .andReturn().getResponse().getCookie("i18n");
        // The view path maps to a forward to the static HTML page, and the response locale follows
        // the cookie.
        Locale served = mvc.perform(get("/v/demo/hello").cookie(lang)).andExpect(forwardedUrl("/views/demo/hello.html"))
                .andReturn().getResponse().getLocale();
        assertEquals(Locale.US, served);

        // Calling /i18n with the cookie but no lang parameter clears it with max age 0; a request
        // without the cookie then gets Simplified Chinese as the default.
        mvc.perform(get("/i18n").cookie(lang)).andExpect(cookie().maxAge("i18n", 0));
        assertEquals(Locale.SIMPLIFIED_CHINESE, mvc.perform(get("/v/demo/hello")).andReturn().getResponse().getLocale());
    }

    @Test
    public void accessLoggerControllersAreLoggedWithModuleAndAction() throws Exception {
        mvc.perform(get("/authority/me"));
        // The access logger writes the module and action keys of the controller method, even for
        // this request made without a session.
        assertTrue(output.toString().contains("access module[rbac.accesslog.module.resource] action[rbac.accesslog.action.me]"));
    }

    @Test
    public void authenticationParameterIsTheSignedInUser() throws Exception {
        // Without a session the Authentication parameter cannot be filled, so the answer is 401
        // with the message key.
        mvc.perform(get("/probe/me")).andExpect(jsonPath("$.status").value(401))
                .andExpect(jsonPath("$.message").value("auth.authz.unauthorized"));
        mvc.perform(get("/probe/me").cookie(login())).andExpect(jsonPath("$.result").value("alice"));
    }

    @Test
    public void sessionsInRedisSurviveARestart() throws Exception {
        Cookie session = login();
        // Starts a second instance of the application on a free port. Because sessions live in
        // Redis, the SESSION cookie issued by the first instance must be recognised there.
        ConfigurableApplicationContext restarted = new SpringApplicationBuilder(ExampleApplication.class)
                .run("--server.port=0");
        try {
            // local.server.port is set once the embedded server has started, and it gives the port
            // actually chosen for 0.
            int port = Integer.parseInt(restarted.getEnvironment().getProperty("local.server.port"));
            HttpHeaders headers = new HttpHeaders();
            headers.add(HttpHeaders.COOKIE, "SESSION=" + session.getValue());
            String me = new RestTemplate().exchange("http://localhost:" + port + "/authority/me", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody();
            assertEquals("alice", JSON.parseObject(me).getJSONObject("result").getJSONObject("user").getString("username"));
        } finally {
            // Closing stops the second server even when the assertion fails, so it does not
            // outlast the test.
            restarted.close();
        }
    }
}
