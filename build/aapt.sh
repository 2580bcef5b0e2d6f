#!/usr/bin/env bash
# The resource step: Debian's aapt compiles src/main/res with every unpacked AAR's res/ into
#  - the R classes of the app and of each package in build/r-packages.txt and in the AARs
#    (target/generated-sources/aapt), and
#  - the resource apk that Robolectric loads in its default mode (target/aapt/resources.ap_),
# and writes Robolectric's test_config.properties that points at them.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
# R_OUT and APK_OUT let build/wholeset.sh write its own copies while other builds run. The R
# classes go one folder below the source root, so that the compiler exclude of the first commit's
# com/jalrarix/newhouse/R.java (replaced by the generated one) does not match them.
r_out=${R_OUT:-$out/generated-sources/aapt/r}
apk_out=${APK_OUT:-$out/aapt/resources.ap_}
mkdir -p "$out/aapt" "$r_out" "$out/test-classes/com/android/tools" "$out/no-source-path"

# Each AAR unpacked once into target/aars/NAME; its classes.jar and libs/*.jar into the output folder,
# so that javac and the tests see them.
mkdir -p "$out/aars" "$out/classes"
for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && python3 -m zipfile -e "$f" "$d"
    # this aapt reads <item type="id"> but not the newer <id> form
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        # an AAR built against the support library gets the AndroidX names, as Gradle's jetifier does
        rm -rf "$d/unpacked" && mkdir -p "$d/unpacked" && python3 -m zipfile -e "$j" "$d/unpacked" && rm -rf "$d/unpacked/META-INF"
        python3 "$top/build/jetify.py" "$d/unpacked"
        cp -r "$d/unpacked/." "$out/classes/" && rm -rf "$d/unpacked"
      fi
    done
  fi
done

res_args=(-S "$top/src/main/res")
packages=$(grep -v '^#' "$top/build/r-packages.txt" | tr '\n' ':')
for aar in "$out"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+="$pkg:"
  fi
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")

rm -rf "${r_out:?}"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$r_out" \
  --extra-packages "${packages%:}" \
  -F "$apk_out"
[ -n "${R_OUT:-}" ] && exit 0

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/aapt/resources.ap_
android_custom_package=com.jalrarix.newhouse
PROPS
