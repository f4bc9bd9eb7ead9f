// Stand-in helper (no Mojang code): merges every assets/<ns>/lang/en_us.json on the classpath and fills in %s arguments.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Lang {
    private static final Pattern ARG = Pattern.compile("%%|%(?:(\\d+)\\$)?s");
    private static final Map<String, String> MAP = load();

    static String format(String key, Object[] args) {
        String t = MAP.get(key);
        if (t == null) return key;
        int[] next = {0};
        return ARG.matcher(t).replaceAll(m -> {
            if (m.group().equals("%%")) return "%";
            int n = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
            if (n < 0 || n >= args.length) return Matcher.quoteReplacement(m.group());
            return Matcher.quoteReplacement(args[n] instanceof Component c ? c.getString() : String.valueOf(args[n]));
        });
    }

    /**
     * Only en_us files are read here; the game's client uses the chosen language, with en_us as
     * fallback.
     */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            for (URL root : Collections.list(Lang.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection con = (JarURLConnection) root.openConnection();
                    con.setUseCaches(false);
                    try (JarFile jar = con.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                                try (InputStream in = jar.getInputStream(e)) { read(in, map); }
                    }
                } else if (root.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(root.toURI()))) {
                        for (Path ns : dirs) {
                            Path f = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in, map); }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot load lang files", e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
    }
}
