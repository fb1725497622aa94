/*
 * Drives the Android resource steps from the command line. args[0] is the project root, args[1]
 * the target directory, args[2] the list of sources kept out of the build, and an optional args[3]
 * the test-path regex. The steps share the target directory and must run in main's order.
 * extractResources returns the library list that both aapt and writeLibraryRs use. aapt writes the
 * R.txt that writeLibraryRs reads and the app R.java that writeExtraRs copies. Class unpacking is
 * skipped when its stamp lists the same AAR names as before. The linked source trees and generated
 * R folders are deleted and rebuilt on each run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Android part of the Maven build, with the JDK alone (run in generate-sources):
 * 1. unpacks the classes of each AAR that copy-dependencies put in target/aars/main (into
 *    target/classes) and target/aars/test (into target/test-classes);
 * 2. copies each AAR's res/ with the three rewrites Debian's aapt 1 needs;
 * 3. links the sources of src/main/java that are in the build into target/generated-sources/app
 *    (build-tools/outside-build.txt lists those that are not), and the tests (all, or those a
 *    run picks with -Dflome.tests=<regex>) into target/generated-test-sources/tests;
 * 4. runs aapt on the manifest, src/main/res and the AARs' res: R for the app, the resource .apk
 *    that Robolectric loads, and R.txt;
 * 5. writes each library's R (from its R.txt, with the app's values) and com.evnotra's R.
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I as the package the app's resources link against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * aapt generates R for this package. writeLibraryRs skips any library declaring it, and
     * writeExtraRs copies its R.java.
     */
    static final String APP_PACKAGE = "com.nortalor.flome";
    /**
     * Each of these packages gets a copy of the app's R.java with only the package line changed,
     * so its code compiles against the app's resource ids.
     */
    static final String[] EXTRA_R_PACKAGES = {"com.evnotra.lib.utilandview"};

    /**
     * name is the AAR file name without .aar. res and rTxt point into the extracted copy, and rTxt
     * may not exist, which readRTxt treats as empty.
     */
    record Library(String name, String packageName, Path res, Path rTxt) {}

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path android = target.resolve("android");
        Files.createDirectories(android);
        // Main and test classes each have their own stamp, so each output folder is checked and
        // refilled on its own.
        unpackClasses(target.resolve("aars/main"), target.resolve("classes"), android.resolve("main.stamp"));
        unpackClasses(target.resolve("aars/test"), target.resolve("test-classes"), android.resolve("test.stamp"));
        // Only the main AARs supply resources; test AARs add classes only.
        List<Library> libraries = extractResources(target.resolve("aars/main"), android.resolve("aar"));
        linkSources(base.resolve("src/main/java"), target.resolve("generated-sources/app"),
                Paths.get(args[2]));
        linkTests(base.resolve("src/test/java"), target.resolve("generated-test-sources/tests"),
                Pattern.compile(args.length > 3 ? args[3] : ".*"));
        Path rDir = target.resolve("generated-sources/r");
        aapt(base, android, rDir, libraries);
        // aapt's --output-text-symbols puts R.txt in the android folder, so this step must come
        // after aapt.
        writeLibraryRs(android.resolve("R.txt"), libraries, target.resolve("generated-sources/lib-r"));
        writeExtraRs(rDir);
    }

    /**
     * A missing folder gives no AARs rather than an error. Sorting keeps the stamp text stable
     * between runs. Because List.sort is stable, it also fixes the resource order among libraries
     * of equal rank.
     */
    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpackClasses(Path aarDir, Path out, Path stamp) throws IOException {
        List<Path> aars = aars(aarDir);
        // The stamp text is the sorted AAR file names, one per line. Only names are compared: the
        // same name list plus an existing output folder skips the whole unpack.
        String names = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        if (Files.exists(stamp) && Files.readString(stamp).equals(names) && Files.isDirectory(out)) return;
        Files.createDirectories(out);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    String n = e.getName();
                    // The AAR's classes.jar and any jars it bundles under libs/ all unpack into
                    // the same tree, so a later entry with the same path overwrites an earlier
                    // one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // ZipFile needs a real file, so the nested jar is first copied to a
                        // temporary file, then deleted once unpacked.
                        Path jar = Files.createTempFile("aar", ".jar");
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
                        }
                        unzipClasses(jar, out);
                        Files.delete(jar);
                    }
                }
            }
        }
        // The stamp is written only after every AAR has unpacked. A run that throws part way
        // leaves the old stamp, which differs from the new name list, so the next run unpacks
        // again.
        Files.writeString(stamp, names);
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                // Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                // Entry names resolve directly under out, keeping the jar's package folders.
                Path dest = out.resolve(e.getName());
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Matches a self-closing id tag in values XML. It is rewritten to the equivalent item tag of
     * type id.
     */
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches an attr that gives a format for an android: attribute. The rewrite drops the format
     * and keeps only the name attribute.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")");
    /**
     * Takes the first package attribute found in the manifest text.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    static List<Library> extractResources(Path aarDir, Path out) throws IOException {
        List<Library> libraries = new ArrayList<>();
        for (Path aar : aars(aarDir)) {
            // The extraction folder is named after the AAR file, e.g. core.aar gives core.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve(name);
            Path res = dir.resolve("res");
            Path rTxt = dir.resolve("R.txt");
            String packageName = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) packageName = m.group(1);
                    } else if (n.equals("R.txt") || n.startsWith("res/")) {
                        Path dest = dir.resolve(n);
                        // An already extracted file is kept as it is, so on later runs existing
                        // files are neither read again nor rewritten.
                        if (Files.exists(dest)) continue;
                        Files.createDirectories(dest.getParent());
                        byte[] bytes = zip.getInputStream(e).readAllBytes();
                        // Only XML under res/ is rewritten. Values files get the id and attr
                        // rewrites. Layout files turn each "@id/ reference into "@+id/, which
                        // declares the id where it is used.
                        if (n.startsWith("res/") && n.endsWith(".xml")) {
                            String text = new String(bytes, StandardCharsets.UTF_8);
                            if (n.startsWith("res/values")) {
                                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                                text = ANDROID_ATTR_FORMAT.matcher(text).replaceAll("<attr $1");
                            } else if (n.startsWith("res/layout")) {
                                text = text.replace("\"@id/", "\"@+id/");
                            }
                            bytes = text.getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(dest, bytes);
                    }
                }
            }
            // An AAR with no manifest package or no res/ supplies classes only; it is neither
            // passed to aapt nor given an R.
            if (packageName != null && Files.isDirectory(res)) {
                libraries.add(new Library(name, packageName, res, rTxt));
            }
        }
        // material and appcompat take precedence over the other libraries' resources.
        libraries.sort((a, b) -> rank(a) - rank(b));
        return libraries;
    }

    /**
     * Ranks by substring of the AAR name: 0 for material, 1 for appcompat, 2 for the rest. A name
     * holding both counts as material. The subtracting comparator stays small because ranks are 0
     * to 2.
     */
    static int rank(Library l) {
        if (l.name().contains("material")) return 0;
        if (l.name().contains("appcompat")) return 1;
        return 2;
    }

    /**
     * Each non-blank line not starting with # contributes its first word. That word is either a
     * path relative to src, such as com/a/B.kt, or a folder ending in / that excludes everything
     * below it. A missing list file excludes nothing.
     */
    static void linkSources(Path src, Path out, Path listFile) throws IOException {
        Set<String> outside = new HashSet<>();
        if (Files.exists(listFile)) {
            for (String line : Files.readAllLines(listFile)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) outside.add(line.split("\\s+")[0]);
            }
        }
        // Clearing the output first keeps links from a previous run from lingering after their
        // sources are removed or listed as outside.
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            // Backslashes become slashes so that list entries written with / also match Windows
            // paths.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (outside.contains(rel) || outside.stream().anyMatch(o -> o.endsWith("/") && rel.startsWith(o))) continue;
            Path dest = out.resolve(rel);
            Files.createDirectories(dest.getParent());
            // Sources are linked rather than copied, so edits under src take effect without
            // rerunning; each link target is an absolute path.
            Files.createSymbolicLink(dest, f.toAbsolutePath());
        }
    }

    /** Links the test sources whose path matches [only] (all by default; a run may pick some). */
    static void linkTests(Path src, Path out, Pattern only) throws IOException {
        // Cleared even when src is missing, so a project without tests ends with no linked tests.
        deleteTree(out);
        if (!Files.isDirectory(src)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            String rel = src.relativize(f).toString().replace('\\', '/');
            // matches() needs the whole relative path to match. For a/FooTest.kt, .*Foo.* selects
            // it but Foo alone does not.
            if (!only.matcher(rel).matches()) continue;
            Path dest = out.resolve(rel);
            Files.createDirectories(dest.getParent());
            Files.createSymbolicLink(dest, f.toAbsolutePath());
        }
    }

    /**
     * Paths are deleted deepest first, ordered by name count, so each folder is empty when its
     * turn comes; a missing folder does nothing. Files.walk does not follow symbolic links by
     * default, so linked sources are unlinked while their targets stay.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    static void aapt(Path base, Path android, Path rDir, List<Library> libraries) throws Exception {
        // rDir is cleared so R classes of packages no longer present do not remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        // Passes on the manifest's targetSdkVersion, or 34 when the manifest gives none.
        Matcher target = Pattern.compile("targetSdkVersion=\"(\\d+)\"").matcher(manifest);
        // -f overwrites an existing resources.ap_, and -m creates the package folders under the -J
        // directory for R.java.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", rDir.toString(), "-F", android.resolve("resources.ap_").toString(),
                "--max-res-version", "29", "--min-sdk-version", "21",
                "--target-sdk-version", target.find() ? target.group(1) : "34",
                "--output-text-symbols", android.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // The app's own res comes before every library folder; the libraries follow in rank order.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Library l : libraries) {
            cmd.add("-S");
            cmd.add(l.res().toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build log. A non-zero exit stops the build before
        // the R steps.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * An R.txt line holds type kind, class, name and value, e.g. "int string title 0x7f010000".
     * Group 4 keeps the rest of the line, so an int[] value keeps its whole brace initializer.
     */
    static final Pattern R_LINE = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$");

    static Map<String, String[]> readRTxt(Path file) throws IOException {
        Map<String, String[]> entries = new LinkedHashMap<>();
        if (!Files.exists(file)) return entries;
        for (String line : Files.readAllLines(file)) {
            Matcher m = R_LINE.matcher(line);
            // Entries are keyed by class/name, e.g. string/title, so library and app entries line
            // up. Lines that do not match are skipped, and a repeated key keeps its first position
            // but takes the later value.
            if (m.matches()) entries.put(m.group(2) + "/" + m.group(3), new String[]{m.group(1), m.group(4)});
        }
        return entries;
    }

    static void writeLibraryRs(Path appRTxt, List<Library> libraries, Path out) throws IOException {
        deleteTree(out);
        // A library's own R.txt only decides which names to declare. Every value comes from the
        // app's R.txt, so ids agree with the app's packaged resources.
        Map<String, String[]> app = readRTxt(appRTxt);
        Set<String> done = new HashSet<>();
        for (Library l : libraries) {
            // Skips the app's package and any package already written, so two AARs sharing a
            // package yield one R, built from the higher-ranked one.
            if (l.packageName().equals(APP_PACKAGE) || !done.add(l.packageName())) continue;
            Map<String, Map<String, String>> byType = new LinkedHashMap<>();
            for (String key : readRTxt(l.rTxt()).keySet()) {
                String[] v = app.get(key);
                // A name missing from the app's R.txt is left out of the library's R.
                if (v == null) continue;
                String[] tn = key.split("/", 2);
                String decl = v[0].equals("int[]") ? "public static final int[] " + tn[1] + " = " + v[1] + ";"
                        : "public static final int " + tn[1] + " = " + v[1] + ";";
                // Nested classes follow the order in which the library's R.txt first names each
                // class.
                byType.computeIfAbsent(tn[0], t -> new LinkedHashMap<>()).put(tn[1], decl);
            }
            StringBuilder sb = new StringBuilder("package " + l.packageName() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("    ").append(decl).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            // The package path becomes folders, e.g. a.b.c gives a/b/c/R.java.
            Path dest = out.resolve(l.packageName().replace('.', '/')).resolve("R.java");
            Files.createDirectories(dest.getParent());
            Files.writeString(dest, sb.toString());
        }
    }

    static void writeExtraRs(Path rDir) throws IOException {
        // Needs the app's R.java, written into rDir by aapt; the read throws if it is absent.
        String appR = Files.readString(rDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));
        for (String pkg : EXTRA_R_PACKAGES) {
            Path dest = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(dest.getParent());
            // Only the first package line is replaced. Pattern.quote makes the dots in the app
            // package match literally.
            Files.writeString(dest, appR.replaceFirst("package " + Pattern.quote(APP_PACKAGE) + ";", "package " + pkg + ";"));
        }
    }
}
