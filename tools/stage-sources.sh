#!/usr/bin/env bash
# Links the two source roots, src/main/java and stubs/, into target/staged-java, leaving out the
# first-commit files that the pom's <excluded.sources> list names (paths from the project root,
# separated by white space).
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?build directory}
EXCLUDED=${3:-}
OUT=$BUILD/staged-java
rm -rf "$OUT"
mkdir -p "$OUT"
cp -al "$BASEDIR/src/main/java/." "$OUT/"
[ -d "$BASEDIR/stubs" ] && cp -al "$BASEDIR/stubs/." "$OUT/"
n=0
for f in $EXCLUDED; do
  rm -f "$OUT/${f#*/main/java/}"
  rm -f "$OUT/${f#stubs/}"
  n=$((n + 1))
done
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files staged, $n left out"
