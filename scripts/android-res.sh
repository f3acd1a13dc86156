#!/bin/bash
# Unpack AARs and compile resources with Debian's aapt (v1, 1:10.0.0).
# usage: android-res.sh BASEDIR APP_PACKAGE FRAMEWORK_RES_APK [EXTRA_PACKAGE...]
# in:    target/aar-files/*.aar           (copied by maven-dependency-plugin copy-dependencies)
# out:   target/aar/<group.artifact>/     (each AAR unpacked)
#        target/classes/                  (every AAR's classes.jar + libs/*.jar; androidx.test* -> target/test-classes)
#        target/generated-sources/r/      (R.java for the app package and for every library package)
#        target/resources.apk             (binary resources + manifest, read by Robolectric's BINARY mode)
#        target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$(cd "$1" && pwd); PKG=$2; FW=$3; shift 3
T=$B/target; GEN=$T/generated-sources/r; APK=$T/resources.apk
extract() { # extract ZIP DEST [EXCLUDED-PATTERN...]   (unzip if present, else python3)
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then
    unzip -qo "$z" -d "$d" ${1+-x "$@"} 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }
  else python3 - "$z" "$d" "$@" <<'PY'
import sys, zipfile, fnmatch
z, d, excl = sys.argv[1], sys.argv[2], sys.argv[3:]
with zipfile.ZipFile(z) as f:
    f.extractall(d, [n for n in f.namelist() if not any(fnmatch.fnmatch(n, p) for p in excl)])
PY
  fi
}
# ---- 1. unpack AARs (skipped when the set of AAR files is unchanged; after removing one, run mvn clean) ----
stamp=$T/aar/.stamp
sig=$(cd "$T/aar-files" && ls -l --time-style=+%s *.aar | md5sum)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$sig" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
  for f in "$T"/aar-files/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/$n
    extract "$f" "$d"
    case $n in androidx.test*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$out" 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
  done
  # aapt v1 cannot read two things that aapt2-era AARs contain; rewrite them in place:
  #  <id name="x"/>                          -> <item type="id" name="x"/>
  #  <attr format="float" name="android:x"/> -> <attr name="android:x"/>  (re-declaring a framework attr's format)
  find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
  #  "@id/x" forward references in layouts/xml (aapt2 allows them, aapt v1 does not) -> "@+id/x"
  find "$T/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  echo "$sig" > "$stamp"
fi
# ---- 2. one aapt run ----
rm -rf "$GEN"; mkdir -p "$GEN"
res=(-S "$B/src/main/res"); assets=(); pkgs=("$@")
[ -d "$B/stubs/android/res" ] && res+=(-S "$B/stubs/android/res")
[ -d "$B/src/main/assets" ] && assets+=(-A "$B/src/main/assets")
# Overlay precedence is left to right: the app first, then the AARs (alphabetical by group.artifact).
for d in $(ls -d "$T"/aar/*/ | sort); do
  d=${d%/}; man=$d/AndroidManifest.xml
  [ -f "$man" ] || continue
  p=$(tr '\n' ' ' < "$man" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  has_res=no
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); has_res=yes; fi
  # a library needs an R class of its own package if it has resources or its R.txt lists any
  if [ -n "$p" ] && { [ $has_res = yes ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$p"); fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW"
     "${res[@]}" "${assets[@]}" --extra-packages "$extra" -J "$GEN" -F "$APK")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${cmd[@]}"
# ---- 3. Robolectric's build-system config (default BINARY resource mode reads it) ----
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-res: $(ls "$T"/aar-files/*.aar | wc -l) AARs, $(( ${#res[@]} / 2 )) res dirs, $(find "$GEN" -name R.java | wc -l) R.java files"
