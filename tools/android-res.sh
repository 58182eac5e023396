#!/usr/bin/env bash
# Android part of the Maven build; maven-antrun-plugin runs it in generate-sources:
#   android-res.sh <basedir> <build dir>
# 1. unpacks each AAR that maven-dependency-plugin copied to <build dir>/aar/{main,test}/
#    and extracts its classes.jar and libs/*.jar into <build dir>/classes (main) or
#    <build dir>/test-classes (test), where javac and surefire find them;
# 2. compiles src/main/res + every main AAR's res/ with Debian's aapt (v1) against
#    Debian's framework-res.apk (API 29) into <build dir>/aapt/resources.ap_ (read by
#    Robolectric via com/android/tools/test_config.properties) and
#    <build dir>/generated-sources/r/**/R.java for the app package and every AAR
#    package (public static final int ids, so `switch (id) { case R.id.x: }` compiles).
set -euo pipefail
BASE=${1:?usage: android-res.sh <basedir> <build dir>}
OUT=${2:?usage: android-res.sh <basedir> <build dir>}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# Debian packages: install them when missing and we are root (CI, fresh machines).
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null 2>&1; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "android-res.sh: apt-get install aapt android-framework-res unzip" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >&2
  else
    echo "android-res.sh: needs Debian packages: apt-get install aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

unz() { # unzip "$1" into "$2"; exit status 1 is only a warning
  local rc=0; unzip -qo "$1" -d "$2" || rc=$?
  if [ "$rc" -gt 1 ]; then echo "android-res.sh: unzip $1 failed ($rc)" >&2; exit "$rc"; fi
}

# 0. Jetifier: rewrite, in place, the main AARs that still use android.support.* to androidx
#    (classes.jar, libs/*.jar, res/ XML, AndroidManifest.xml). JETIFIER_CLASSPATH is set by the
#    POM (antrun's plugin class path: jetifier-processor and its dependencies), JAVA too.
if [ -d "$OUT/aar/main" ]; then
  if [ -n "${JETIFIER_CLASSPATH:-}" ]; then
    "${JAVA:-java}" -cp "$JETIFIER_CLASSPATH" "$BASE/tools/Jetify.java" "$OUT/aar/main"
  else
    echo "android-res.sh: JETIFIER_CLASSPATH not set, AARs are not jetified" >&2
  fi
fi

# 1. AARs: <aar>.aar -> <aar>/ ; classes.jar + libs/*.jar -> class output dirs
res=(-S "$BASE/src/main/res")        # the first -S wins: app resources override libraries'
pkgs=()
manifests=()                         # main AARs' manifests, merged into the app's below
for scope in main test; do
  [ -d "$OUT/aar/$scope" ] || continue
  if [ "$scope" = main ]; then classes=$OUT/classes; else classes=$OUT/test-classes; fi
  mkdir -p "$classes"
  while IFS= read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"; unz "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then unz "$dir/classes.jar" "$classes"; fi
    for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unz "$jar" "$classes"; fi; done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # AARs are built for aapt2; rewrite what aapt v1 rejects (in the unpacked copy):
        #  <id name="x"/> -> <item type="id" name="x"/>     (lifecycle 2.3+, savedstate 1.1+)
        #  <attr format=".." name="android:x"/> in a styleable -> no format  (constraintlayout 2.x)
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' {} +
        #  forward references to ids of the same layout (@id/x before @+id/x)   (material 1.3+)
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
      fi
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)
      # an R class only for libraries that had one: an empty R.txt means the library's code
      # references no R field (most Firebase / play-services AARs)
      if [ -n "$pkg" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then pkgs+=("$pkg"); fi
      manifests+=("$dir/AndroidManifest.xml")
    fi
  done < <(find "$OUT/aar/$scope" -name '*.aar' | LC_ALL=C sort)
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

# 2. manifest merge: the libraries' components (Firebase's ComponentDiscoveryService registrars,
#    providers, receivers, permissions) join the app's manifest, as Gradle's merger did
mkdir -p "$OUT/aapt"
"${JAVA:-java}" "$BASE/tools/MergeManifest.java" "$BASE/src/main/AndroidManifest.xml" \
  "$OUT/aapt/AndroidManifest.xml" "${manifests[@]}"

# 3. aapt
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/aapt"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$OUT/aapt/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/aapt/resources.ap_"
