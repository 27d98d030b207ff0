#!/bin/bash
# Developer check: compiles the given Java files (default: every file not in build/excluded.txt)
# with src/main/java, stubs/ and freshly generated R classes on the source path, into a private
# folder, and prints javac's errors. Files it pulls in through the source path are checked too.
# usage: build/check.sh [file.java ...]
cd "$(dirname "$0")/.."
[ -s target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -d target/aar-classes ] || mvn -B -q generate-sources >/dev/null
tmp=$(mktemp -d /tmp/check.XXXXXX)
bash build/resources.sh --r-only $tmp/r || { echo "aapt failed"; exit 1; }
if [ $# -eq 0 ]; then
  set -- $(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -vxFf ../../../build/excluded.txt | sed 's|^|src/main/java/|')
  set -- "$@" $(find stubs -name '*.java')
fi
find $tmp/r -name '*.java' > $tmp/rfiles
javac -XDshould-stop.ifError=FLOW -d $tmp/out -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -implicit:none \
  -cp "$(cat target/cp.txt):target/aar-classes" -sourcepath src/main/java:stubs:$tmp/r "$@" @$tmp/rfiles 2>&1 | grep -v '^Note:'
rc=${PIPESTATUS[0]}
rm -rf $tmp
exit $rc
