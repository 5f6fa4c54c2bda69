#!/usr/bin/env bash
# Unpacks each AAR in TARGET/aars: classes.jar and libs/*.jar into TARGET/classes, res into TARGET/aar-res/NAME/res
# (rewritten by fix-res.py where Debian's aapt 1 rejects it), and the ':'-joined packages with an R.txt into TARGET/aar-res/packages.
set -euo pipefail
t=$1; stamp=$t/aar-res/.done
[ -f "$stamp" ] && [ "$stamp" -nt "$t/aars" ] && exit 0
rm -rf "$t/aar-res"; mkdir -p "$t/aar-res" "$t/classes"
pk=()
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aar-res/$n; mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x META-INF/MANIFEST.MF -d "$t/classes" || [ $? = 11 ]; fi
  done
  rm -rf "$d"/classes.jar "$d"/libs
  if [ -s "$d/R.txt" ]; then pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
python3 "$(dirname "$0")/fix-res.py" "$t/aar-res"
(IFS=:; echo "${pk[*]}") > "$t/aar-res/packages"
touch "$stamp"
