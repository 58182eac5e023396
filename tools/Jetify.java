// Jetifier for the Maven build, run by tools/android-res.sh as
//   java -cp <jetifier-processor class path> tools/Jetify.java <dir>
// <dir> holds AARs/jars in Maven repository layout (dependency:copy-dependencies with
// useRepositoryLayout). Every archive there that still references the old Android Support Library
// (android.support.*) is rewritten in place to androidx: bytecode, res/ XML (layouts...),
// AndroidManifest.xml and proguard files, with Jetifier's default mapping, as Gradle did with
// android.enableJetifier=true. androidx / Material archives are never touched (androidx.core keeps
// classes such as android.support.v4.os.ResultReceiver on purpose), nor are archives without
// android.support references. A com.android.support artifact itself is an error: exclude it.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.core.utils.Log;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

@SuppressWarnings("deprecation") // createProcessor3: AGP 4.x used it; createProcessor4 only adds timestampsPolicy
public class Jetify {
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]);
        if (!Files.isDirectory(dir)) return;
        Log.INSTANCE.setLevel("error");
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion (as AGP called it)
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        Set<FileMapping> input = new LinkedHashSet<>();
        List<String> old = new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(q -> q.toString().endsWith(".aar") || q.toString().endsWith(".jar"))
                    .sorted().collect(Collectors.toList())) {
                String rel = dir.relativize(f).toString().replace('\\', '/');
                if (p.isOldDependencyFile(f.toFile())) old.add(rel);
                else if (!rel.startsWith("androidx/") && !p.isNewDependencyFile(f.toFile()))
                    input.add(new FileMapping(f.toFile(), new File(f + ".jetified")));
            }
        }
        if (!old.isEmpty()) {
            System.err.println("Jetify: support-library artifacts on the class path, exclude them "
                    + "(<exclusion><groupId>com.android.support</groupId><artifactId>*</artifactId>):\n  "
                    + String.join("\n  ", old));
            System.exit(1);
        }
        if (input.isEmpty()) return;
        // copyUnmodifiedLibsAlso=false: unchanged archives map to null;
        // skipLibsWithAndroidXReferences=true: archives that already use androidx are skipped
        Map<File, File> result = new TreeMap<>(p.transform2(input, false, true).getLibrariesMap());
        for (Map.Entry<File, File> e : result.entrySet()) {
            if (e.getValue() == null) continue;
            Path target = e.getValue().toPath();
            Path orig = Paths.get(target.toString().replaceFirst("\\.jetified$", ""));
            Files.move(target, orig, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + dir.relativize(orig));
        }
    }
}
