#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks each .aar that dependency:copy-dependencies put in
# aar/, puts its classes into classes/, and has aapt make R for the app and every library, and app.ap_.
set -e
rm -rf aar-x
mkdir -p aar-x classes generated-sources/r
res=
pkgs=
for f in aar/*.aar; do
  d=aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d classes
  done
  if [ -d "$d/res" ]; then
    # This aapt rejects <id> tags.
    sed -i 's/<id /<item type="id" /g' "$d"/res/values*/*.xml 2>/dev/null || true
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
  --extra-packages "${pkgs#:}"
