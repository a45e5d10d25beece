// Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK's single-file launcher.
// It does what the Android Gradle plugin would do for this Maven build:
//  - unpacks each AAR's classes into target/classes (test AARs into target/test-classes), jetifying the
//    libraries still written against the old support library;
//  - rewrites the AARs' resources for Debian's aapt 10 and links them with src/main/res into the resource apk
//    that Robolectric loads, generating R for the app, its other packages and every library package;
//  - lays out the sources that the compilers see in target/src-main (src/main/java and stubs/src, less the
//    excluded files, and the generated R classes) and target/src-test (src/test/java, less the excluded files).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * base is the absolute project directory from args[0] and target is its target folder; main
     * sets both before anything else, and every other method resolves its paths from them, so none
     * of them works before main has run.
     */
    static Path base, target;
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Collects META-INF/services files from all unpacked jars by entry name, so several jars can
     * contribute to the same service file instead of overwriting each other. The TreeMap writes
     * the entries in name order.
     */
    static final Map<String, ByteArrayOutputStream> services = new TreeMap<>();

    /**
     * args[0] is the project directory and args[1] a comma-separated list of extra app packages.
     * layoutSources must run before linkResources: it deletes target/src-main, and aapt then
     * writes the R classes into that same directory, so the opposite order would delete them.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String[] extraPackages = args[1].split(",");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        // Jetify first, because its outputs are read back from disk: jars in the jetified folder
        // are unpacked straight into classes, and AARs join the library list after the plain ones.
        Path jetified = jetify(target.resolve("jetify-in"), target.resolve("jetified"));
        List<Path> aars = new ArrayList<>(list(target.resolve("aars"), ".aar"));
        aars.addAll(list(jetified, ".aar"));
        for (Path jar : list(jetified, ".jar")) unpackJar(Files.readAllBytes(jar), classes, jar.getFileName().toString());
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) libs.add(unpackAar(aar, classes));
        // Main service files are written now and the map is emptied, so target/test-classes
        // receives only the service entries from the test AARs.
        writeServices(classes);
        services.clear();
        for (Path aar : list(target.resolve("aars-test"), ".aar")) unpackAar(aar, testClasses);
        writeServices(testClasses);
        layoutSources();
        linkResources(libs, extraPackages);
    }

    /**
     * Returns the files directly inside dir whose path ends with ext, sorted by path so that
     * unpack order, and so overwrite order, is stable. A missing directory yields an empty list,
     * and an empty ext matches every entry.
     */
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    // ---------------------------------------------------------------- jetifier
    static Path jetify(Path in, Path out) throws Exception {
        Files.createDirectories(out);
        Set<com.android.tools.build.jetifier.processor.FileMapping> maps = new HashSet<>();
        for (Path p : list(in, "")) {
            Path o = out.resolve(p.getFileName());
            // An input whose output file already exists is left out, so a rerun processes only new
            // inputs and keeps earlier outputs as they are.
            if (!Files.exists(o)) maps.add(new com.android.tools.build.jetifier.processor.FileMapping(p.toFile(), o.toFile()));
        }
        // The processor is built only when something is left to transform.
        if (!maps.isEmpty()) {
            var config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig();
            var processor = com.android.tools.build.jetifier.processor.Processor.Companion
                    .createProcessor3(config, false, false, true, false, true, null);
            processor.transform2(maps, true, false);
        }
        return out;
    }

    // ---------------------------------------------------------------- classes
    static class Lib {
        String name, pkg;
        Path res, rtxt;
    }

    static Lib unpackAar(Path aar, Path classes) throws IOException {
        Lib lib = new Lib();
        lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar-res").resolve(lib.name);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                byte[] data = zip.getInputStream(e).readAllBytes();
                // The class jars are named after the library and entry, for example libs/x.jar in
                // appcompat-1.2.0 becomes appcompat-1.2.0-libs_x.jar, which unpackJar uses to
                // rename Kotlin module files.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(data, classes, lib.name + "-" + n.replace('/', '_'));
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path o = dir.resolve(n);
                    Files.createDirectories(o.getParent());
                    Files.write(o, data);
                }
            }
        }
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The first package="..." in the manifest text is used. With no match, pkg stays null
            // and linkResources writes no R class for this library.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) lib.pkg = m.group(1);
        }
        lib.res = dir.resolve("res");
        lib.rtxt = dir.resolve("R.txt");
        return lib;
    }

    /**
     * Unpacks one jar, held in memory, into the classes directory. A later jar overwrites any file
     * an earlier jar wrote at the same path, which is why manifests, module-info classes and
     * signature files are dropped and service files are merged instead.
     */
    static void unpackJar(byte[] jar, Path classes, String name) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                byte[] data = in.readAllBytes();
                if (n.startsWith("META-INF/services/")) {
                    ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                    b.write(data);
                    // The newline keeps the last line of one jar's service file from joining the
                    // first line of the next.
                    b.write('\n');
                    continue;
                }
                // Each jar's Kotlin module file gets a name of its own, for example
                // META-INF/x.kotlin_module from appcompat-1.2.0-classes.jar becomes
                // META-INF/appcompat-1.2.0-classes.jar.kotlin_module, so the modules of different
                // jars do not overwrite each other.
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + name + ".kotlin_module";
                Path o = classes.resolve(n);
                Files.createDirectories(o.getParent());
                Files.write(o, data);
            }
        }
    }

    /**
     * Writes each merged service file under the given directory, replacing whatever an earlier run
     * left there.
     */
    static void writeServices(Path classes) throws IOException {
        for (var e : services.entrySet()) {
            Path o = classes.resolve(e.getKey());
            Files.createDirectories(o.getParent());
            Files.write(o, e.getValue().toByteArray());
        }
    }

    // ---------------------------------------------------------------- resources
    static Set<String> frameworkAttrs() throws Exception {
        Path cache = target.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            String dump = run(List.of("aapt", "dump", "resources", FRAMEWORK), null);
            Set<String> attrs = new TreeSet<>();
            Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(dump);
            while (m.find()) attrs.add(m.group(1));
            Files.write(cache, attrs);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    static void linkResources(List<Lib> libs, String[] extraPackages) throws Exception {
        Set<String> fw = frameworkAttrs();
        Path gen = target.resolve("generated-res");
        Files.createDirectories(gen.resolve("values"));
        Files.createDirectories(gen.resolve("raw"));
        Path cascade = Paths.get("/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml");
        // Files.copy throws if the cascade file is missing. With REPLACE_EXISTING it overwrites
        // the copy from an earlier run, and aapt packages it as a raw resource.
        Files.copy(cascade, gen.resolve("raw/haarcascade_frontalface_alt.xml"), StandardCopyOption.REPLACE_EXISTING);
        Set<String> renamed = new TreeSet<>();
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every library before any rewriting, because rewriteRes deletes
        // the macro definitions it finds, and a reference in one library may need a macro defined
        // in another.
        for (Lib lib : libs) if (Files.isDirectory(lib.res)) collectMacros(lib.res, macros);
        for (Lib lib : libs) if (Files.isDirectory(lib.res)) rewriteRes(lib.res, fw, renamed, macros);
        // ids referenced as @id/x: aapt 10 wants them declared before the file that defines them is read
        Set<String> used = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        resDirs.add(gen);
        // libs is sorted in place, and the -S directories follow this order after the app's
        // resources and the generated ones. aapt gives the first directory the precedence in a
        // clash, so the app wins over material, material over appcompat, and the core libraries
        // come last.
        libs.sort(Comparator.comparingInt(PrepareAndroid::libOrder));
        for (Lib lib : libs) if (Files.isDirectory(lib.res)) resDirs.add(lib.res);
        Pattern ref = Pattern.compile("@id/([A-Za-z0-9_]+)");
        // Scans every XML file, including values/generated.xml from an earlier run; that file is
        // written afresh just below.
        for (Path d : resDirs) for (Path f : xmlFiles(d)) {
            String s = Files.readString(f);
            Matcher m = ref.matcher(s);
            while (m.find()) used.add(m.group(1));
        }
        StringBuilder ids = new StringBuilder("<resources>\n");
        // The TreeSet declares each id once and in sorted order. Every renamed attribute is
        // declared as android_<name>, so the references rewriteRes produced resolve.
        for (String id : used) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (String a : renamed) ids.append("  <attr name=\"android_").append(a).append("\"/>\n");
        Files.writeString(gen.resolve("values/generated.xml"), ids.append("</resources>\n"));

        Path rDir = target.resolve("src-main");
        Path sym = Files.createDirectories(target.resolve("r-txt"));
        Path apk = target.resolve("resources.ap_");
        // -m puts the generated R.java into package folders under -J, and --output-text-symbols
        // writes R.txt into the r-txt folder, which the next step reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "--output-text-symbols", sym.toString(), "-F", apk.toString()));
        for (Path d : resDirs) if (Files.isDirectory(d)) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd, null);

        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(sym.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            // The split is limited to four fields so an array value stays whole. For example,
            // "int[] styleable Foo { 0x1, 0x2 }" gives the key "styleable Foo" and the value "{
            // 0x1, 0x2 }".
            values.put(p[1] + " " + p[2], p[3]);
        }
        // the app's other packages get the app's R
        Path appR = rDir.resolve("com/quaravia/sim/R.java");
        String appRSource = Files.readString(appR);
        for (String pkg : extraPackages) {
            Path o = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(o.getParent());
            // Only the package declaration changes, so every extra package gets the same ids as
            // the app's R.
            Files.writeString(o, appRSource.replaceFirst("package com\\.quaravia\\.sim;", "package " + pkg + ";"));
        }
        // each library package gets its own symbols with the app's values
        Map<String, Set<String>> perPkg = new TreeMap<>();
        for (Lib lib : libs) {
            // The library's own R.txt supplies only the symbol names; their values come from the
            // app's R.txt below, since the ids are given out when everything is linked together.
            // Libraries that share a package merge into one set, and lines with fewer than four
            // fields are skipped.
            if (lib.pkg == null || !Files.exists(lib.rtxt)) continue;
            Set<String> syms = perPkg.computeIfAbsent(lib.pkg, k -> new TreeSet<>());
            for (String line : Files.readAllLines(lib.rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) syms.add(p[1] + " " + p[2]);
            }
        }
        for (var e : perPkg.entrySet()) {
            // aapt has already written the app package's R.
            if (e.getKey().equals("com.quaravia.sim")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String v = values.get(key);
                // A symbol that is not in the linked R.txt gets no field.
                if (v == null) continue;
                String[] tn = key.split(" ");
                // A value starting with "{" becomes an int[] field, for example "public static
                // int[] Foo = new int[]{ 0x1, 0x2 };"; any other value becomes a plain int field.
                boolean array = v.startsWith("{");
                types.computeIfAbsent(tn[0], k -> new StringBuilder())
                        .append("    public static ").append(array ? "int[] " : "int ").append(tn[1]).append(" = ")
                        .append(array ? "new int[]" + v : v).append(";\n");
            }
            // a styleable's R.txt type is "styleable" for both the array and its indexes
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            // Writes one nested class per resource type, in name order.
            for (var t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            Path o = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(o.getParent());
            Files.writeString(o, src.append("}\n"));
        }
        // Points the tests at the app manifest, the linked resource apk and the app package,
        // through a properties file at the classpath path
        // com/android/tools/test_config.properties.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\nandroid_custom_package=com.quaravia.sim\n");
    }

    /**
     * Ranks a library by its name prefix: material 0, appcompat-resources 1, appcompat 2, core-
     * 100 and any other 10. The array order matters: appcompat-resources-1.2.0 also starts with
     * "appcompat-", so it must be tested for "appcompat-resources-" first to get 1.
     */
    static int libOrder(Lib l) {
        String[] first = {"material", "appcompat-resources", "appcompat"};
        for (int i = 0; i < first.length; i++) if (l.name.startsWith(first[i] + "-")) return i;
        return l.name.startsWith("core-") ? 100 : 10;
    }

    /**
     * Lists .xml files at any depth under dir, in walk order. A missing directory gives an empty
     * list.
     */
    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Matches a directory name that ends in an API qualifier. values-v31 gives 31 and
     * layout-land-v30 gives 30, while values-v21 is below the cut in rewriteRes and is kept.
     */
    static final Pattern QUALIFIED_V = Pattern.compile(".*-v(\\d+)$");

    /**
     * Maps each macro name to its trimmed text, and a later definition of the same name replaces
     * an earlier one. Only macros whose body holds no tag are matched.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmlFiles(res)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static void rewriteRes(Path res, Set<String> fw, Set<String> renamed, Map<String, String> macros) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : dirs.collect(Collectors.toList())) {
                Matcher v = QUALIFIED_V.matcher(d.getFileName().toString());
                // Whole resource directories qualified for API 30 or later are deleted.
                if (v.matches() && Integer.parseInt(v.group(1)) >= 30) deleteTree(d);
            }
        }
        for (Path f : xmlFiles(res)) {
            String s = Files.readString(f), o = s;
            // Both the self-closing and the empty-element form of <id name="x"> become <item
            // type="id" name="x"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("(?s)<macro name=\"[^\"]+\">[^<]*</macro>", "");
            Matcher mm = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), "@null")));
            mm.appendTail(sb);
            s = sb.toString();
            // Percentage dimens become fractions, for example <dimen name="w">50%</dimen> becomes
            // <item type="dimen" name="w" format="fraction">50%</item>.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            // framework attributes that API 29's framework-res lacks
            Matcher a = Pattern.compile("<attr [^>]*?name=\"android:([A-Za-z0-9_]+)\"[^>]*?/>").matcher(s);
            sb = new StringBuilder();
            // Self-closing declarations of android: attributes are reduced to the bare name. A
            // name the framework has is kept, and any other is renamed to android_<name> and
            // recorded, so linkResources declares it.
            while (a.find()) {
                String rep;
                if (fw.contains(a.group(1))) rep = "<attr name=\"android:" + a.group(1) + "\"/>";
                else { renamed.add(a.group(1)); rep = "<attr name=\"android_" + a.group(1) + "\"/>"; }
                a.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(sb);
            s = sb.toString();
            a = Pattern.compile("(?s)<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>|<item name=\"android:([A-Za-z0-9_]+)\"[^>]*/>").matcher(s);
            sb = new StringBuilder();
            // Style items that set an android: attribute the framework lacks are removed, in both
            // the bodied and the self-closing form. Group 1 or group 2 holds the name, depending
            // on which form matched.
            while (a.find()) {
                String n = a.group(1) != null ? a.group(1) : a.group(2);
                a.appendReplacement(sb, fw.contains(n) ? Matcher.quoteReplacement(a.group()) : "");
            }
            a.appendTail(sb);
            s = sb.toString();
            a = Pattern.compile("\\sandroid:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(s);
            sb = new StringBuilder();
            // XML attributes in the android namespace are dropped, together with the whitespace
            // before them, unless the framework knows them. android:name is always kept.
            while (a.find()) a.appendReplacement(sb, fw.contains(a.group(1)) || a.group(1).equals("name")
                    ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(sb);
            s = sb.toString();
            // A file is written only when a rewrite changed it.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // The reverse order puts each child before its parent, so every directory is empty
            // when it is deleted. Files.walk does not follow symbolic links by default, so the
            // source links in src-main are removed as links and their targets stay untouched.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    // ---------------------------------------------------------------- sources
    static void layoutSources() throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build-support/excluded-sources.txt");
        // Each line of the list names a file relative to the project, for example
        // src/main/java/a/B.java. A # starts a comment, and blank lines are ignored.
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) excluded.add(l);
        }
        // Both main roots are merged into one tree. If the same relative path exists in both,
        // createSymbolicLink throws FileAlreadyExistsException.
        layoutSources(excluded, target.resolve("src-main"), "src/main/java", "stubs/src");
        layoutSources(excluded, target.resolve("src-test"), "src/test/java");
    }

    static void layoutSources(Set<String> excluded, Path out, String... roots) throws IOException {
        // The output tree is rebuilt on every run, so excluded or deleted sources do not linger.
        if (Files.exists(out)) deleteTree(out);
        Files.createDirectories(out);
        for (String root : roots) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().matches(".*\\.(java|kt)$")).collect(Collectors.toList())) {
                    String rel = base.relativize(f).toString();
                    if (excluded.contains(rel)) continue;
                    Path o = out.resolve(r.relativize(f));
                    Files.createDirectories(o.getParent());
                    // Symbolic links, not copies, so edits under the source roots reach the
                    // compiler without rerunning this step. base is absolute, so the link targets
                    // are absolute too.
                    Files.createSymbolicLink(o, f);
                }
            }
        }
    }

    /**
     * Runs a command with stderr merged into stdout, reading all the output before waiting so the
     * process cannot stall on a full pipe. A non-zero exit throws with the command line and its
     * output. A null dir runs the command in the current directory.
     */
    static String run(List<String> cmd, Path dir) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + "\n" + out);
        return out;
    }
}
