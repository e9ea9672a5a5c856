// Build step run by exec-maven-plugin at generate-sources (java build/AndroidPrepare.java <basedir> <framework-res.apk>).
// 1. Copies src/main/java (less the paths in build/excluded.txt) and stubs/ into target/src-built.
// 2. Merges each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
//    keeps their res/, assets/ and R.txt, and rewrites the res constructs that aapt 10 rejects.
// 3. Runs aapt over src/main/res and the AARs' res: the app's R, an R per library package, target/app.ap_,
//    and the test_config.properties through which Robolectric finds them.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        copySources();
        Path stamp = target.resolve("aars/.merged");
        if (!Files.exists(stamp)) {
            mergeAars(target.resolve("aars/main"), target.resolve("classes"), true);
            mergeAars(target.resolve("aars/test"), target.resolve("test-classes"), false);
            Files.writeString(stamp, "done");
        }
        runAapt(args[1]);
    }

    // ---- sources ----
    static void copySources() throws IOException {
        List<PathMatcher> excluded = new ArrayList<>();
        Path list = base.resolve("build/excluded.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                excluded.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
            }
        }
        Path out = target.resolve("src-built");
        Set<Path> wanted = new HashSet<>();
        copyTree(base.resolve("src/main/java"), out, excluded, wanted);
        copyTree(base.resolve("stubs"), out, List.of(), wanted);
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!wanted.contains(p)) Files.delete(p);
            }
        }
    }

    static void copyTree(Path from, Path out, List<PathMatcher> excluded, Set<Path> wanted) throws IOException {
        if (!Files.exists(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String name = p.getFileName().toString();
                if (!name.endsWith(".kt") && !name.endsWith(".java")) continue;
                Path rel = from.relativize(p);
                boolean skip = false;
                for (PathMatcher m : excluded) if (m.matches(rel)) { skip = true; break; }
                if (skip) continue;
                Path dest = out.resolve(rel);
                wanted.add(dest);
                if (Files.exists(dest) && Files.getLastModifiedTime(dest).equals(Files.getLastModifiedTime(p))
                        && Files.size(dest) == Files.size(p)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    // ---- AARs ----
    static void mergeAars(Path dir, Path classes, boolean keepRes) throws IOException {
        if (!Files.isDirectory(dir)) return;
        Files.createDirectories(classes);
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resOut = target.resolve("aar-res/" + name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            mergeJar(in, name + (n.equals("classes.jar") ? "" : "_" + n.substring(5, n.length() - 4)), classes, services);
                        }
                    } else if (keepRes && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        if (n.startsWith("res/") && dropResDir(n.split("/")[1])) continue;
                        Path dest = n.startsWith("assets/") ? target.resolve("merged-assets").resolve(n.substring(7)) : resOut.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            if (keepRes && Files.isDirectory(resOut.resolve("res"))) fixRes(resOut.resolve("res"));
        }
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
            Path dest = classes.resolve(e.getKey());
            Files.createDirectories(dest.getParent());
            Files.write(dest, e.getValue().toByteArray());
        }
    }

    static void mergeJar(InputStream jar, String name, Path classes, Map<String, ByteArrayOutputStream> services) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            if (n.equals("module-info.class") || n.startsWith("META-INF/versions/") && n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA") || n.equals("META-INF/MANIFEST.MF"))) continue;
            byte[] data = zin.readAllBytes();
            if (n.startsWith("META-INF/services/")) {
                ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                b.write(data);
                b.write('\n');
                continue;
            }
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + name + ".kotlin_module";
            Path dest = classes.resolve(n);
            Files.createDirectories(dest.getParent());
            Files.write(dest, data);
        }
    }

    static boolean dropResDir(String dir) {
        for (String q : dir.split("-")) {
            Matcher m = Pattern.compile("v(\\d+)").matcher(q);
            if (m.matches() && Integer.parseInt(m.group(1)) >= 30) return true;
        }
        return false;
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8), o = s;
            String dir = f.getParent().getFileName().toString();
            if (dir.startsWith("values")) {
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
            }
            if (dir.startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
        }
    }

    // ---- aapt ----
    static void runAapt(String frameworkRes) throws Exception {
        Path resDirs = target.resolve("aar-res");
        List<Path> libs = new ArrayList<>();
        if (Files.isDirectory(resDirs)) try (Stream<Path> s = Files.list(resDirs)) {
            libs = s.sorted().collect(Collectors.toList());
        }
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        Path apk = target.resolve("app.ap_");
        Path assets = target.resolve("merged-assets");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        Files.createDirectories(assets);
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        long newest = Math.max(newest(appRes), newest(appAssets));
        newest = Math.max(newest, Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")).toMillis());
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest) {
            writeTestConfig(apk, assets);
            return;
        }
        if (Files.isDirectory(appAssets)) try (Stream<Path> s = Files.walk(appAssets)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = assets.resolve(appAssets.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes, "-F", apk.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
        cmd.add("-A"); cmd.add(assets.toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> table = readSymbols(symbols.resolve("R.txt"));
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml"), rtxt = lib.resolve("R.txt");
            if (!Files.exists(manifest) || !Files.exists(rtxt)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Set<String> keys = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length >= 3) keys.add(f[1] + " " + f[2]);
            }
        }
        byPackage.remove("com.dalvivik.android.datacounter");
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) writeLibraryR(gen, e.getKey(), e.getValue(), table);
        writeTestConfig(apk, assets);
    }

    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> { try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return 0; } }).max().orElse(0);
        }
    }

    // "type name" -> "int 0x..." or "int[] { ... }"
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) table.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return table;
    }

    static void writeLibraryR(Path gen, String pkg, Set<String> keys, Map<String, String> table) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : keys) {
            String v = table.get(key);
            // android:lStar is stripped (framework-res predates it): its styleable index falls back to the app's lStar.
            if (v == null && key.startsWith("styleable ") && key.contains("_android_")) v = table.get(key.replace("_android_", "_"));
            if (v == null) continue;
            String[] k = key.split(" ", 2);
            String[] t = v.split(" ", 2);
            StringBuilder b = types.computeIfAbsent(k[0], x -> new StringBuilder());
            if (t[0].equals("int[]")) b.append("    public static final int[] ").append(k[1]).append(" = ").append(t[1]).append(";\n");
            else b.append("    public static final int ").append(k[1]).append(" = ").append(t[1]).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        out.append("}\n");
        Path dest = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(dest.getParent());
        Files.writeString(dest, out.toString());
    }

    static void writeTestConfig(Path apk, Path assets) throws IOException {
        Path dest = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(dest.getParent());
        Files.writeString(dest, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.dalvivik.android.datacounter\n");
    }
}
