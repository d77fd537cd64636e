#!/usr/bin/env bash
# Compiles the staged Kotlin sources (target/staged-java) with the Kotlin compiler that the pom
# copies to target/kotlinc, then copies the classes into target/classes for javac and the tests; the
# .java sources and R.java are read, not compiled. (With target/classes, which holds the AAR
# classes, as its output directory too, kotlinc fails to resolve their nested supertypes.)
# Arguments: the build directory and the compile class path.
set -euo pipefail
BUILD=${1:?build directory}
CLASSPATH=${2:?class path}
mapfile -t KT < <(find "$BUILD/staged-java" -name '*.kt' | sort)
[ ${#KT[@]} -gt 0 ] || exit 0
ARGS=$BUILD/kotlinc/args
rm -rf "$BUILD/kotlin-classes"
{
  printf '%s\n' -d "$BUILD/kotlin-classes" -jvm-target 1.8 -no-stdlib -no-reflect -nowarn -module-name kmusicstudies
  # android-all carries android.annotation.Nullable, which the SDK's android.jar doesn't: read
  # platform types as the app's Kotlin was written against them.
  printf '%s\n' -Xnullability-annotations=@android.annotation:ignore -cp "$CLASSPATH"
  printf '%s\n' "${KT[@]}"
  find "$BUILD/staged-java" "$BUILD/generated-sources/r" -name '*.java' | sort
} > "$ARGS"
java -Xmx4g -cp "$(find "$BUILD/kotlinc" -name '*.jar' | paste -sd: -)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$ARGS"
cp -r "$BUILD/kotlin-classes/." "$BUILD/classes/"
echo "kotlinc: ${#KT[@]} Kotlin files compiled"
