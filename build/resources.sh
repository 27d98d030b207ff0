#!/bin/bash
# Unpacks the AndroidX/Material AARs, puts their classes on the class path (target/classes),
# and runs Debian's aapt over the app's resources and the libraries' resources: R.java for the
# app package and each library package, plus the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
AARS=$T/aars
OUT=$T/aar
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $OUT $T/classes $T/aar-classes $T/test-aar-classes $T/empty-sourcepath
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $AARS -newer $stamp -name '*.aar')" ]; then
  rm -rf $OUT; mkdir -p $OUT
  for aar in $AARS/*.aar; do
    name=$(basename "$aar" .aar)
    d=$OUT/$name
    mkdir -p $d
    unzip -q -o "$aar" -d $d
    case $name in monitor-*) dest=$T/test-aar-classes ;; *) dest=$T/aar-classes ;; esac
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $dest -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $dest -x 'META-INF/*'; done
    if [ -d $d/res ]; then
      # Quirks that aapt v1 rejects in newer library resources.
      find $d/res -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name=("[^"]*")( */>|>[^<]*</id>)#<item type="id" name=\1/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
        -e 's#<attr name="android:lStar" */>##g' \
        -e 's#android:lStar="[^"]*"##g'
      find $d/res/layout* -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
  done
  touch $stamp
fi
# With --r-only DIR: only write R.java files into DIR (build/check.sh).
if [ "$1" = "--r-only" ]; then GEN=$2; fi
[ "$1" = "--r-only" ] || cp -r $T/aar-classes/. $T/classes/
# Robolectric reads these.
mkdir -p $T/classes/com/android/tools
ARGS=(-S src/main/res)
PKGS=()
for d in $OUT/*/; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] || continue
  ARGS+=(-S $d/res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  PKGS+=($pkg)
done
extra=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
rm -rf $GEN; mkdir -p $GEN
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
APK=(-F $T/resources.ap_)
[ "$1" = "--r-only" ] && APK=()
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${ARGS[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -J $GEN --extra-packages "$extra" "${APK[@]}" 2>$T/aapt.log || {
  cat $T/aapt.log >&2
  grep -q "First type is not attr" $T/aapt.log && echo "aapt v1 needs attr as the first type: anim (0x7f01..) and attr (0x7f03..) ids can't be pinned; write R.anim.<name> / R.attr.<name> in the code instead" >&2
  exit 1; }
# The libraries read ColorStateListItem_android_lStar (API 31); the patched resources have only lStar.
grep -rl 'ColorStateListItem_lStar' $GEN | while read f; do
  sed -i -E 's#^( *)public static (final )?int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' "$f"
done
[ "$1" = "--r-only" ] && exit 0
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.samsung.accessory.fridaymgr
P
