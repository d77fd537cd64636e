#!/usr/bin/env bash
# Android glue for a plain-Maven JVM build run under Robolectric.
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml), after
# maven-dependency-plugin:build-classpath has written the ordered lists of AAR files:
#   target/android/aars-compile.txt   AARs in scope compile/provided/system
#   target/android/aars-runtime.txt   AARs in scope compile/runtime
#   target/android/aars-test.txt      every AAR (all scopes)
# It then
#   1. unpacks each AAR into target/android/aar/NNN-name/ (NNN = Maven's resolution order);
#   2. extracts classes.jar and libs/*.jar of main AARs into target/classes and of
#      test-only AARs into target/test-classes, so javac, kotlinc and surefire all see
#      them (target/classes is on all three class paths; a .aar never is); a jar of a
#      library outside androidx/material that still uses android.support (bga-banner) is
#      first rewritten to androidx by tools/Jetify.java, as android.enableJetifier does;
#   3. runs aapt over the app res plus every AAR res (app first = highest priority,
#      libraries as auto-added overlays) producing
#        target/generated-sources/r/**/R.java  (final ints; app package + one R per
#                                               library package that declares resources)
#        target/android/resources.ap_          (binary resources apk for Robolectric)
#   4. writes target/generated-test-resources/android/com/android/tools/test_config.properties
#      (read by Robolectric's RobolectricTestRunner / DefaultManifestFactory).
set -euo pipefail

BASEDIR=${1:?basedir}
BUILD=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
A=$BUILD/android
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
RGEN=$BUILD/generated-sources/r
TESTCFG_DIR=$BUILD/generated-test-resources/android/com/android/tools

JETIFIER_CP=$(find "$BUILD/jetifier" -name '*.jar' 2>/dev/null | sort | paste -sd: -)

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# Maven writes path.separator-separated lists; one path per line, order kept.
split() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <( { split "$A/aars-compile.txt"; split "$A/aars-runtime.txt"; } | awk '!seen[$0]++')
mapfile -t ALL_AARS  < <(split "$A/aars-test.txt")

rm -rf "$A/aar" "$RGEN" "$TESTCFG_DIR"
mkdir -p "$A/aar" "$RGEN" "$TESTCFG_DIR" "$CLASSES" "$TEST_CLASSES"

is_main() { local x; for x in "${MAIN_AARS[@]}"; do [ "$x" = "$1" ] && return 0; done; return 1; }

RES_ARGS=()
EXTRA_PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
n=0
for aar in "${ALL_AARS[@]}"; do
  n=$((n + 1))
  name=$(basename "$aar" .aar)
  dir=$A/aar/$(printf '%03d' "$n")-$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  rm -rf "$dir/jni"
  if is_main "$aar"; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case "$aar" in
      */androidx/*|*/com/google/android/material/*) ;;  # androidx itself: not jetified
      *)
        refs=$( { unzip -p "$jar" '*.class' 2>/dev/null || true; } | grep -ac 'android/support/' || true)
        if [ "${refs:-0}" != 0 ]; then
          [ -n "$JETIFIER_CP" ] || { echo "android-prepare: $BUILD/jetifier is empty (see pom.xml, execution jetifier)" >&2; exit 1; }
          java -cp "$JETIFIER_CP" "$BASEDIR/tools/Jetify.java" "$jar" "$jar.jetified"
          mv "$jar.jetified" "$jar"
        fi ;;
    esac
    unzip -qo "$jar" -d "$dest"
  done
  is_main "$aar" || continue
  # Resources of main AARs are merged with the app's (compile and runtime AARs only).
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) rejects three AAPT2-era spellings found in newer AARs:
    #   <id name="x"/>                                  -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> (in a declare-styleable)
    #       is read as a redefinition of android:alpha  -> drop the format on android: attrs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      {} +
    #   a forward reference "@id/x" to an id first declared later with "@+id/x"
    #   (material 1.4 layouts) is an error in aapt (v1)      -> write "@+id/x"
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  # A library whose R.txt is non-empty references <its package>.R at run time.
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then EXTRA_PKGS+=("$pkg"); fi
  fi
done
# Multi-release / module descriptors from library jars must not land in a class dir.
rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/versions" \
       "$TEST_CLASSES/module-info.class" "$TEST_CLASSES/META-INF/versions"

EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$RGEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$A/resources.ap_"

cat > "$TESTCFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
EOF

echo "android-prepare: ${#ALL_AARS[@]} AARs (${#MAIN_AARS[@]} main), $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#EXTRA_PKGS[@]} library packages"
