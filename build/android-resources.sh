#!/usr/bin/env bash
# Build step (generate-sources): puts each unpacked AAR's classes on the class path,
# compiles the app's resources with every AAR's res/ through Debian's aapt (R.java for the
# app and each library package, and the linked resource package), and tells Robolectric
# where that package, the manifest and the assets are.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar-unpacked
mkdir -p "$aars"
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r"

for aar in "$target"/aar-deps/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
done

res_args=()
packages=()
for dir in "$aars"/*/; do
  dir=${dir%/}
  stamp=$dir/.unpacked
  if [ ! -e "$stamp" ] || [ "$dir/classes.jar" -nt "$stamp" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    touch "$stamp"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

assets=$base/src/main/assets
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
# the app's own shared module (com.belneren.sdk) names its resources through an R of its own
packages+=(com.belneren.sdk)
# the VR player's module (com.google.vr.cardboard) names the app's player layout through an R of its own
packages+=(com.google.vr.cardboard)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belneren.mexue
PROPS
