#!/usr/bin/env bash
# Called by the pom (exec-maven-plugin, phase generate-sources) as: bash scripts/android-prepare.sh <basedir>
# Input : the AARs that maven-dependency-plugin copied to target/aar/main (compile+runtime scope) and target/aar/test.
# Output: - classes.jar + libs/*.jar of every AAR unzipped into target/classes (main) or target/test-classes (test)
#         - R.java with final ids for the app package and every AAR package that has an R, and the app's
#           BuildConfig.java -> target/generated-sources/r
#         - target/android/resources.ap_ (binary manifest, resources.arsc, res/, assets/) made by Debian's aapt
#         - target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
set -euo pipefail
BASEDIR=$(cd "${1:?usage: android-prepare.sh <basedir>}" && pwd)
TARGET="$BASEDIR/target"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
EXPLODED="$TARGET/aar/exploded"
GEN="$TARGET/generated-sources/r"
OUT="$TARGET/android"
TEST_CONFIG="$TARGET/test-classes/com/android/tools/test_config.properties"
STAMP="$OUT/inputs.txt"

command -v "$AAPT" >/dev/null || { echo "android-prepare: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prepare: unzip not found (apt-get install -y unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }
shopt -s nullglob

# Up-to-date check: when no input changed since the last run, touch nothing (R.java included),
# so that maven-compiler-plugin finds nothing stale on a warm build.
inputs=("$MANIFEST" "$APP_RES" "${BASH_SOURCE[0]}")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
mkdir -p "$TARGET/aar/main" "$TARGET/aar/test"
inputs_now=$(echo "$BASEDIR $FRAMEWORK_RES"; cd "$TARGET/aar" && cksum /dev/null main/*.aar test/*.aar)
if [ -f "$STAMP" ] && [ -f "$OUT/resources.ap_" ] && [ -f "$TEST_CONFIG" ] && [ -d "$GEN" ] \
   && [ -f "$TARGET/classes/.aar-classes" ] && [ "$inputs_now" = "$(cat "$STAMP")" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prepare: up to date"
  exit 0
fi

rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$TARGET/classes" "$(dirname "$TEST_CONFIG")"

res_args=()    # -S <dir> for each AAR with resources; the app's own res comes first and wins
asset_args=()  # -A <dir>; the app's own assets first
pkgs=()        # manifest package of every AAR whose code uses its own R class
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
nonempty() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }
explode() {    # $1 = .aar, $2 = where its classes go
  local d="$EXPLODED/$(basename "$1" .aar)" j
  mkdir -p "$d"
  unzip -qq -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
  done
  return 0
}
for aar in "$TARGET"/aar/main/*.aar; do
  explode "$aar" "$TARGET/classes"
  d="$EXPLODED/$(basename "$aar" .aar)"
  has_res=
  if nonempty "$d/res"; then res_args+=(-S "$d/res"); has_res=1; fi
  if nonempty "$d/assets"; then asset_args+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ] || [ -n "$has_res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
for aar in "$TARGET"/aar/test/*.aar; do
  explode "$aar" "$TARGET/test-classes"
done

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | grep -vx "$PKG" | sort -u | paste -sd: -)

# -m -J: one R.java per package, ids final (no --non-constant-id); -I must be the framework-res.apk
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" ${res_args[@]+"${res_args[@]}"} ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK_RES" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$OUT/resources.ap_"

# BuildConfig, as the Android Gradle plugin would generate it (unless the sources already have one)
PKG_DIR=$(echo "$PKG" | tr . /)
if [ ! -f "$BASEDIR/src/main/java/$PKG_DIR/BuildConfig.java" ]; then
  vcode=$(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$MANIFEST" | head -n1)
  vname=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
  mkdir -p "$GEN/$PKG_DIR"
  cat > "$GEN/$PKG_DIR/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${vcode:-1};
  public static final String VERSION_NAME = "${vname:-1.0}";
}
JAVA
fi

cat > "$TEST_CONFIG" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
touch "$TARGET/classes/.aar-classes"
echo "$inputs_now" > "$STAMP"
echo "android-prepare: R for $PKG and $(echo "$extra" | tr ':' '\n' | grep -c .) library packages; $OUT/resources.ap_"
