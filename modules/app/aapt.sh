#!/usr/bin/env bash
# Makes the R classes (com.dalsatro.app.R, app.R and the libraries' R) and the resource package that Robolectric reads,
# with Debian's aapt from src/main/res, the manifest and the AARs' res unpacked by modules/libs.
set -euo pipefail
root=$1; t=$2; libs=$root/modules/libs/target/aar-res
gen=$t/generated-sources/r; cfg=$t/generated-test-resources/com/android/tools
rm -rf "$gen"; mkdir -p "$gen" "$cfg"
res=(-S "$root/src/main/res")
for d in "$libs"/*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 34 \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$root/src/main/assets" --extra-packages "app:$(cat "$libs/packages")" -J "$gen" -F "$t/resources.ap_"
cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalsatro.app
P
