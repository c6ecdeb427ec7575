#!/bin/sh
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied
# to target/aars (classes into target/classes) and target/test-aars (classes into
# target/test-aar-classes), then has aapt make R.java for the app and each library and the
# resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar
mkdir -p aar classes test-aar-classes generated-sources/r
res=""
packages=""
for dir in aars test-aars; do
  out=classes
  if [ "$dir" = test-aars ]; then out=test-aar-classes; fi
  for file in "$dir"/*.aar; do
    [ -f "$file" ] || continue
    unpacked=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$unpacked"
    for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out"; fi
    done
    if [ "$dir" = aars ] && [ -d "$unpacked/res" ]; then res="$res -S $unpacked/res"; fi
    if [ "$dir" = aars ] && [ -s "$unpacked/R.txt" ]; then
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml")"
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $res --extra-packages "${packages#:}" \
  -J generated-sources/r -F qrsend.ap_
