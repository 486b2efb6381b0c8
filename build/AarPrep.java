import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven in generate-sources): unpacks each AAR's classes into the class
 * output, extracts its resources, runs Debian's aapt to make R and the resource APK, and writes
 * the config Robolectric reads. Args: project dir, app package, framework-res.apk.
 */
public class AarPrep {
    /**
     * Takes the first package attribute found in the manifest text; a manifest without one gives
     * null.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches the short id form, e.g. <id name="title"/>, which unpack rewrites as <item type="id"
     * name="title"/>.
     */
    static final Pattern SHORT_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = base.resolve("target");
        Path aarRes = target.resolve("aar-res");
        // Kept in step: index i of packages is the manifest package of the AAR whose resource
        // folder is resDirs[i].
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(target.resolve("aars/main"))) {
            mainAars.add(aar.getFileName().toString());
            String pkg = unpack(aar, target.resolve("classes"), aarRes.resolve(aar.getFileName().toString()));
            Path res = aarRes.resolve(aar.getFileName().toString()).resolve("res");
            // An AAR joins the aapt run only if its manifest gave a package and it shipped at
            // least one resource entry; any other AAR adds classes only.
            if (pkg != null && Files.isDirectory(res) && !list(res).isEmpty()) {
                resDirs.add(res.toString());
                packages.add(pkg);
            }
        }
        // Test AARs give classes only, and one with the same file name as a main AAR is skipped
        // because its classes are already in target/classes.
        for (Path aar : list(target.resolve("aars/test"))) {
            if (!mainAars.contains(aar.getFileName().toString())) {
                unpack(aar, target.resolve("test-classes"), null);
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("app.ap_");
        // -m places R.java in package folders under the -J directory, and -I links against the
        // framework-res.apk given as the third argument.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", target.resolve("generated-sources/r").toString(), "-M", manifest.toString(),
                "-I", args[2], "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Colon-joined, e.g. "a.b:c.d", so aapt also writes an R class for each library
            // package.
            cmd.add(String.join(":", packages));
        }
        cmd.add("-F");
        cmd.add(apk.toString());
        // aapt writes into the -J folder, so it is created first.
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO sends aapt's output to the build console; a non-zero exit stops the build with
        // the full command in the message.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=" + args[1] + "\n");
    }

    /**
     * Sorted so entries are handled in the same order on every run; a missing folder gives an
     * empty list, so an absent aars/test folder is fine.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (var s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    /** Unpacks classes.jar and libs/*.jar into classesDir, res/ into resOut; answers the package. */
    static String unpack(Path aar, Path classesDir, Path resOut) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                // Every jar's classes land in the same folder, so a later entry overwrites an
                // earlier file of the same name.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unjar(in, classesDir);
                    }
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                    pkg = m.find() ? m.group(1) : null;
                } else if (resOut != null && name.startsWith("res/") && !e.isDirectory()) {
                    Path out = resOut.resolve(name);
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.getInputStream(e).readAllBytes();
                    // Only XML files under a values folder are rewritten, turning each short id
                    // form into the item form.
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        bytes = SHORT_ID.matcher(new String(bytes, "UTF-8"))
                                .replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes("UTF-8");
                    }
                    Files.write(out, bytes);
                }
            }
        }
        return pkg;
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Directory entries are skipped because parent folders are made per file, and META-INF
            // content is kept out of the class folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
