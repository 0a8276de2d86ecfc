#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks each AAR's classes into the class path,
# compiles the app's and the AARs' resources with aapt into R classes and a resources APK, and
# tells Robolectric where that APK is.
# Usage: android-prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main=$(tr ':' '\n' < "$target/aars-main.txt")
res_args=()
packages=()
n=0
for aar in $(tr ':' '\n' < "$target/aars-all.txt"); do
    n=$((n + 1))
    dir=$unpacked/$n
    unzip -q -o "$aar" -d "$dir"
    if grep -qxF "$aar" <<< "$main"; then
        out=$target/classes
    else
        out=$target/test-classes
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalnorex.callrecorder.callrecord
EOF
