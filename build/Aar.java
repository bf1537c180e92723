/*
 * Reads the two dependency lists, unpacks each AAR into its own folder under the build folder and
 * copies its jars' classes into classes, or into test-classes when only the tests use it. One aapt
 * command grows along the way: first the app manifest, the framework apk and the app res, then a
 * -S for each main AAR that has resource files, patched in place beforehand, and then the outputs.
 * The packages of those AARs go to --extra-packages, and a non-zero aapt exit fails the build with
 * the full command line in the message.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin: unpacks the AARs that maven-dependency-plugin listed, puts
 * their classes on the class path (test-only ones on the test class path) and runs Debian's aapt
 * over the app's resources and theirs, which gives R for every package and the resources apk that
 * Robolectric loads.
 * Arguments: project folder, build folder, framework-res.apk.
 */
public class Aar {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Self-closing id elements, capturing the name; each is later rewritten to an item element of
     * type id.
     */
    private static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * A whole attr opening tag, up to its first '>', whose name attribute starts with the android:
     * prefix.
     */
    private static final Pattern ANDROID_ATTR = Pattern.compile("<attr [^>]*name=\"android:[^>]*>");
    /**
     * A format attribute together with the whitespace before it, so removing it leaves the tag
     * well formed.
     */
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Set<String> mainAars = readList(target.resolve("aars-main.txt"));
        Set<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR listed for both main and test is handled once, as a main AAR, so its classes land
        // only in classes.
        testAars.removeAll(mainAars);

        // Per aapt's options, -f overwrites existing outputs and -m puts R under package folders
        // in the -J directory; the app's own res is the first -S, ahead of every AAR's.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[2],
                "-S", project.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (String aar : mainAars) {
            Path dir = unpack(aar, target, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A res folder holding only empty directories counts as absent: no -S, no patching and
            // no extra package.
            if (Files.isDirectory(res) && hasFiles(res)) {
                fixValues(res);
                command.add("-S");
                command.add(res.toString());
                packages.add(packageOf(dir.resolve("AndroidManifest.xml")));
            }
        }
        // Test-only AARs give only classes; their resources never reach aapt.
        for (String aar : testAars) {
            unpack(aar, target, target.resolve("test-classes"));
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        command.addAll(Arrays.asList("-A", project.resolve("src/main/assets").toString(),
                "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
    }

    /**
     * Splits the trimmed file on the platform path separator, drops empty pieces and keeps
     * first-seen order without duplicates; an empty file gives an empty set.
     */
    private static Set<String> readList(Path file) throws IOException {
        Set<String> paths = new LinkedHashSet<>();
        for (String path : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!path.isEmpty()) paths.add(path);
        }
        return paths;
    }

    /**
     * Unzips the AAR under target/aar and copies the classes of classes.jar and libs/*.jar into
     * classesDir.
     */
    private static Path unpack(String aar, Path target, Path classesDir) throws IOException {
        Path dir = target.resolve("aar").resolve(Path.of(aar).getFileName().toString());
        unzip(Files.newInputStream(Path.of(aar)), dir);
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // Jars are extracted in order with REPLACE_EXISTING, so a class present in two jars
            // ends up as the later jar's copy.
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classesDir);
        }
        return dir;
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Normalising lets the check below catch names such as ../a.txt, whose path lands
                // outside dir; such entries are skipped.
                Path out = dir.resolve(entry.getName()).normalize();
                if (!out.startsWith(dir) || entry.getName().endsWith("module-info.class")) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Rewrites the two constructs of the AARs' values XML that aapt v1 rejects.
     */
    private static void fixValues(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.getParent().getFileName()
                    .toString().startsWith("values") && p.toString().endsWith(".xml"))::iterator) {
                String xml = Files.readString(file, StandardCharsets.UTF_8);
                String fixed = ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Strips every format attribute from each android: attr tag, so <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>; quoteReplacement keeps any $ or backslash in the tag
                // literal.
                fixed = ANDROID_ATTR.matcher(fixed).replaceAll(
                        attr -> Matcher.quoteReplacement(FORMAT.matcher(attr.group()).replaceAll("")));
                if (!fixed.equals(xml)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    private static String packageOf(Path manifest) throws IOException {
        Matcher matcher = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!matcher.find()) throw new IllegalStateException("no package in " + manifest);
        return matcher.group(1);
    }
}
