#!/bin/bash
# Maven puts no AAR on a class path. This unpacks the AARs it hands in: each classes.jar goes into
# target/classes (scope main) or target/test-classes (scope test); for main, Debian's aapt then
# makes R for the app and for each AAR's package, and the resource package Robolectric loads.
# Usage: aar.sh TARGET FRAMEWORK_RES main|test AAR...
set -e
target=$1 framework_res=$2 scope=$3
shift 3
classes=$target/classes
[ "$scope" = test ] && classes=$target/test-classes
mkdir -p "$classes" "$target/aar"
res=() packages=()
for aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
[ "$scope" = test ] && exit 0
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
