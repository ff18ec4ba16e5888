#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <build dir>/aars (classes into target/classes, where javac
# and surefire both see them), runs Debian's aapt once for R and the resource package, and tells Robolectric
# where the manifest and the resource package are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        # support-v4's classes.jar is empty: unzip then exits 11
        [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$T/classes" || [ $? -eq 11 ]; }
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
        touch "$d"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/dynamicicon.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/dynamicicon.ap_
android_custom_package=com.talmevel.dynamicicon
PROPS
