/* Part of the backend stand-in (see StubServer): its in-memory state and the seed it starts from. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Where the seed lies: the system property backend.seed, else stubs/data/seed.json. */
    static Path seedPath() {
        return Paths.get(System.getProperty("backend.seed", "stubs/data/seed.json"));
    }

    /** A user of the app. */
    public static class User {
        public final String uid;
        public String mobile;
        public String passwd;
        public String nickname;
        public String face = "";
        public String money;
        public String jifen;
        public String payPasswd;
        public String wxOpenid = "";
        public String wxUnionid = "";
        public String wxNickname = "";

        User(String uid, String mobile, String passwd) {
            this.uid = uid;
            this.mobile = mobile;
            this.passwd = passwd;
            this.nickname = mobile;
        }
    }

    public JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** The last SMS code sent to each mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The digits of the captcha drawn last; null before any. */
    public String captcha;
    /** Uploaded files served under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int nextId;

    State() {
        reset();
    }

    public synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + seedPath(), e);
        }
        users.clear();
        tokens.clear();
        smsCodes.clear();
        captcha = null;
        files.clear();
        nextId = 1000;
    }

    /** A new id, unique in this state. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public User userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** Creates a user with the seed's starting balance, points and payment password. */
    public User addUser(String mobile, String passwd) {
        User u = new User(newId(), mobile, passwd);
        JsonObject start = seed.getAsJsonObject("new_user");
        u.money = start.get("money").getAsString();
        u.jifen = start.get("jifen").getAsString();
        u.payPasswd = start.get("pay_passwd").getAsString();
        users.put(u.uid, u);
        return u;
    }

    /** A new token naming the user. */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    /** The rows of one page, 10 a page, of a list. */
    public static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}
