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
# android:lStar (0x01010647, API 31) is unknown to that framework-res, so modules/libs left it out of the
# ColorStateListItem styleable; core's ColorStateListInflaterCompat reads it: put it back into each R class.
python3 - "$gen" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = f.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', s)
    if not m or 'ColorStateListItem_android_lStar' in s: continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(2))]
    at = sum(1 for i in ids if i < 0x01010647)
    ids.insert(at, 0x01010647)
    s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + s[m.end(2):]
    s = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);', lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= at)) + ';', s)
    s = s.replace('public static final int ColorStateListItem_alpha', 'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha' % at, 1)
    f.write_text(s)
PY
cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalsatro.app
P
