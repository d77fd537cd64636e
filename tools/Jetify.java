import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import com.android.tools.build.jetifier.processor.TransformationResult;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Rewrites a library jar from android.support to androidx, as the Android build does with
 * android.enableJetifier: the jetifier processor with its default mapping.
 * Run from tools/android-prepare.sh as a single-file program:
 *   java -cp <jetifier-processor and its dependencies> tools/Jetify.java in.jar out.jar
 */
public final class Jetify {

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: Jetify in.jar out.jar");
            System.exit(2);
        }
        File in = new File(args[0]);
        File out = new File(args[1]);
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion, timestampsPolicy
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        Set<FileMapping> mapping = Collections.singleton(new FileMapping(in, out));
        // copyUnmodifiedLibsAlso (out.jar is written even when nothing needed rewriting),
        // skipLibsWithAndroidXReferences
        TransformationResult result = processor.transform2(mapping, true, false);
        if (!out.isFile()) {
            System.err.println("Jetify: " + out + " was not written");
            System.exit(1);
        }
        File dir = in.getAbsoluteFile().getParentFile();
        System.out.println("Jetify: " + (dir != null ? dir.getName() + "/" : "") + in.getName()
                + (result.getNumberOfLibsModified() > 0 ? " rewritten to androidx" : " unchanged"));
    }
}
