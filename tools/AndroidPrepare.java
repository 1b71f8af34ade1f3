/*
 * The build's Android step, run by Maven in generate-sources (java tools/AndroidPrepare.java key=value ...):
 * - lays target/sources: links to the files of src/main/java and stubs/ that are not named in not-in-build.txt;
 * - unzips classes.jar and libs/*.jar of each AAR into target/classes (test AARs: target/test-classes);
 * - extracts each AAR's res, assets and R.txt, rewriting what aapt 1 does not read;
 * - runs aapt (resources.ap_, R.txt) and writes the R classes: the app's, the alias
 *   packages' (every app resource) and one per AAR package (its own R.txt symbols, with the app's ids);
 * - writes Robolectric's com/android/tools/test_config.properties.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrepare {

    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : args) {
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        base = Paths.get(a.get("base"));
        target = Paths.get(a.get("target"));
        android = target.resolve("android");
        Files.createDirectories(android);
        laySources(Paths.get(a.get("excluded")));
        List<Path> mainAars = aars(target.resolve("aars/main"));
        List<Path> testAars = aars(target.resolve("aars/test"));
        Path libs = android.resolve("libs");
        String stamp = Stream.concat(mainAars.stream(), testAars.stream())
                .map(p -> p.getFileName() + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
        Path stampFile = android.resolve("aars.stamp");
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        if (fresh) {
            deleteTree(libs);
            for (Path aar : mainAars) {
                unpackClasses(aar, target.resolve("classes"));
                extractLibrary(aar, libs.resolve(name(aar)));
            }
            for (Path aar : testAars) {
                unpackClasses(aar, target.resolve("test-classes"));
            }
            Files.writeString(stampFile, stamp);
        }
        List<Path> libDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            libDirs.add(libs.resolve(name(aar)));
        }
        runAapt(Paths.get(a.get("platform")), a.get("package"), libDirs);
        writeRClasses(a.get("package"), Arrays.asList(a.getOrDefault("alias", "").split(":")), libDirs);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        writeIfChanged(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + a.get("package") + "\n");
    }

    // ---- sources ----------------------------------------------------------------------------------

    static void laySources(Path excludedList) throws IOException {
        Set<String> excluded = new HashSet<>();
        if (Files.exists(excludedList)) {
            for (String line : Files.readAllLines(excludedList)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    excluded.add(line.trim());
                }
            }
        }
        Path out = target.resolve("sources");
        deleteTree(out);
        for (Path src : List.of(base.resolve("src/main/java"), base.resolve("stubs"))) {
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = base.relativize(f).toString();
                    if (excluded.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) {
                        continue;
                    }
                    Path link = out.resolve(src.relativize(f).toString());
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, f);
                }
            }
        }
    }

    // ---- AARs -------------------------------------------------------------------------------------

    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.matches("META-INF/.*\\.(SF|RSA|DSA)")) {
                                continue;
                            }
                            Path f = out.resolve(cn);
                            Files.createDirectories(f.getParent());
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static void extractLibrary(Path aar, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt")
                        || n.equals("AndroidManifest.xml"))) {
                    continue;
                }
                if (n.startsWith("res/") && (NEWER_PLATFORM_DIR.matcher(n).find() || SAME_RES_AS_MEDIA3.matcher(dir.toString()).find())) {
                    continue;
                }
                Path f = dir.resolve(n);
                Files.createDirectories(f.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            toAapt1(res);
        }
    }

    /** Resource folders for a newer platform than aapt's -I (API 29): aapt can't link them; older folders stand in. */
    static final Pattern NEWER_PLATFORM_DIR = Pattern.compile("^res/[^/]*-v(3\\d|[4-9]\\d)(-[^/]*)?/");
    /** ExoPlayer 2's UI declares media3-ui's attributes again in other formats: its classes are kept, its res not. */
    static final Pattern SAME_RES_AS_MEDIA3 = Pattern.compile("/exoplayer-[^/]*$");

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /** Rewrites the aapt2-only constructs of an AAR's resources into what aapt 1 reads. */
    static void toAapt1(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmls) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : xmls) {
            String x = Files.readString(f), y = x;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (!macros.isEmpty()) {
                y = MACRO.matcher(y).replaceAll("");
                for (int i = 0; i < 5 && y.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(y);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    }
                    m.appendTail(sb);
                    y = sb.toString();
                }
            }
            if (values) {
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                Matcher attr = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(y);
                StringBuilder sb = new StringBuilder();
                while (attr.find()) {
                    attr.appendReplacement(sb, Matcher.quoteReplacement(attr.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
                }
                y = attr.appendTail(sb).toString();
                y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                y = y.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            } else {
                y = y.replaceAll("\"@id/", "\"@+id/");
            }
            if (!y.equals(x)) {
                Files.writeString(f, y);
            }
        }
    }

    // ---- aapt -------------------------------------------------------------------------------------

    static void runAapt(Path platform, String pkg, List<Path> libDirs) throws Exception {
        Path assets = android.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> assetDirs = new ArrayList<>();
        assetDirs.add(base.resolve("src/main/assets"));
        for (Path lib : libDirs) {
            assetDirs.add(lib.resolve("assets"));
        }
        for (Path dir : assetDirs) {
            if (Files.isDirectory(dir)) {
                copyTree(dir, assets);
            }
        }
        Path scratch = android.resolve("aapt-java");
        Files.createDirectories(scratch);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", platform.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path lib : libDirs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        cmd.addAll(List.of("-A", assets.toString(), "-J", scratch.toString(),
                "-F", android.resolve("resources.ap_").toString(), "--output-text-symbols", android.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    // ---- R classes --------------------------------------------------------------------------------

    static final Pattern SYMBOL = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$");

    /** type -> name -> "int" or "int[]" line value; keeps R.txt's order. */
    static Map<String, Map<String, String[]>> readSymbols(Path rtxt) throws IOException {
        Map<String, Map<String, String[]>> out = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            Matcher m = SYMBOL.matcher(line.trim());
            if (m.matches()) {
                out.computeIfAbsent(m.group(2), k -> new LinkedHashMap<>())
                        .put(m.group(3), new String[]{m.group(1), m.group(4)});
            }
        }
        return out;
    }

    static void writeRClasses(String pkg, List<String> aliases, List<Path> libDirs) throws IOException {
        Map<String, Map<String, String[]>> app = readSymbols(android.resolve("R.txt"));
        for (Path lib : libDirs) {
            if (Files.exists(lib.resolve("R.txt"))) {
                addNewerPlatformAttrs(app, readSymbols(lib.resolve("R.txt")));
            }
        }
        Path gen = target.resolve("generated-sources/aapt");
        Set<String> written = new HashSet<>();
        writeR(gen, pkg, app);
        written.add(pkg);
        for (String alias : aliases) {
            if (!alias.isBlank() && !handWritten(alias)) {
                writeR(gen, alias, app);
                written.add(alias);
            }
        }
        Map<String, Map<String, Map<String, String[]>>> perPackage = new TreeMap<>();
        for (Path lib : libDirs) {
            Path rtxt = lib.resolve("R.txt"), manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) {
                continue;
            }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || written.contains(m.group(1)) || handWritten(m.group(1))) {
                continue;
            }
            Map<String, Map<String, String[]>> symbols = perPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            readSymbols(rtxt).forEach((type, names) -> {
                Map<String, String[]> appType = app.getOrDefault(type, Map.of());
                names.keySet().forEach(n -> {
                    if (appType.containsKey(n)) {
                        symbols.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(n, appType.get(n));
                    }
                });
            });
        }
        for (Map.Entry<String, Map<String, Map<String, String[]>>> e : perPackage.entrySet()) {
            if (!e.getValue().isEmpty()) {
                writeR(gen, e.getKey(), e.getValue());
            }
        }
    }

    /** Attributes of a newer platform than aapt's -I: dropped from the styleables for aapt, put back here. */
    static final Map<String, Integer> NEWER_PLATFORM_ATTRS = Map.of("lStar", 0x0101063c);

    static void addNewerPlatformAttrs(Map<String, Map<String, String[]>> app, Map<String, Map<String, String[]>> lib) {
        Map<String, String[]> styleables = app.get("styleable");
        for (String n : lib.getOrDefault("styleable", Map.of()).keySet()) {
            int i = n.lastIndexOf("_android_");
            if (i < 0 || styleables == null || styleables.containsKey(n)
                    || !NEWER_PLATFORM_ATTRS.containsKey(n.substring(i + 9)) || !styleables.containsKey(n.substring(0, i))) {
                continue;
            }
            String styleable = n.substring(0, i);
            List<Integer> old = new ArrayList<>();
            for (String v : styleables.get(styleable)[1].replaceAll("[{}\\s]", "").split(",")) {
                if (!v.isEmpty()) {
                    old.add(Integer.decode(v));
                }
            }
            List<Integer> now = new ArrayList<>(old);
            now.add(NEWER_PLATFORM_ATTRS.get(n.substring(i + 9)));
            now.sort(Comparator.naturalOrder());
            styleables.put(styleable, new String[]{"int[]", now.stream().map(v -> String.format("0x%08x", v))
                    .collect(Collectors.joining(", ", "{ ", " }"))});
            for (Map.Entry<String, String[]> e : styleables.entrySet()) {
                if (e.getKey().startsWith(styleable + "_") && e.getValue()[0].equals("int")) {
                    e.getValue()[1] = String.valueOf(now.indexOf(old.get(Integer.parseInt(e.getValue()[1]))));
                }
            }
            styleables.put(n, new String[]{"int", String.valueOf(now.indexOf(NEWER_PLATFORM_ATTRS.get(n.substring(i + 9))))});
        }
    }

    static boolean handWritten(String pkg) {
        String rel = pkg.replace('.', '/') + "/R.java";
        return Files.exists(base.resolve("src/main/java").resolve(rel)) || Files.exists(base.resolve("stubs").resolve(rel));
    }

    static void writeR(Path gen, String pkg, Map<String, Map<String, String[]>> symbols) throws IOException {
        StringBuilder sb = new StringBuilder("/* Written by tools/AndroidPrepare.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String[]>> type : symbols.entrySet()) {
            sb.append("    public static final class ").append(type.getKey()).append(" {\n");
            for (Map.Entry<String, String[]> s : type.getValue().entrySet()) {
                sb.append("        public static final ").append(s.getValue()[0]).append(' ').append(s.getKey())
                        .append(" = ").append(s.getValue()[1]).append(";\n");
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        writeIfChanged(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), sb.toString());
    }

    // ---- files ------------------------------------------------------------------------------------

    static void writeIfChanged(Path f, String content) throws IOException {
        if (Files.exists(f) && Files.readString(f).equals(content)) {
            return;
        }
        Files.createDirectories(f.getParent());
        Files.writeString(f, content, StandardCharsets.UTF_8);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else if (!Files.exists(t)) {
                    Files.copy(p, t);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
