#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (main) and target/aar-test (test),
# puts their classes on Maven's class paths (target/classes, target/test-classes; target/aar-classes
# keeps the main ones apart for build/compile-set.py),
# then runs Debian's aapt (v1) over the app's and the AARs' res/ folders to make
#   target/generated-sources/r/**/R.java  (final int ids; one R per library package too)
#   target/resources.ap_                  (compiled resources + binary manifest, for Robolectric)
set -euo pipefail
BASEDIR=${1:?basedir}
TARGET=${2:-$BASEDIR/target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of *.aar, $2 = class output dir
  local aar name dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$TARGET/aars/$name
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
unpack "$TARGET/aar" "$TARGET/aar-classes"
mkdir -p "$TARGET/classes" && cp -r "$TARGET/aar-classes/." "$TARGET/classes/"
unpack "$TARGET/aar-test" "$TARGET/test-classes"

# resource dirs: the app's first (it wins), then every main AAR that has resources
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for aar in "$TARGET"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$TARGET/aars/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"
echo "android-res.sh: $(find "$TARGET/generated-sources/r" -name R.java | wc -l) R.java, $TARGET/resources.ap_"
