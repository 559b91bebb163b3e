#!/bin/sh
# Run by Maven (generate-sources) in target/: unpacks each AAR's classes onto the class path, then runs Debian's
# aapt over the app's and the AARs' resources, writing R for every R package the code names and the resource
# APK that Robolectric loads (test_config.properties).
# Arguments: project base dir, R packages (colon separated), framework-res.apk.
set -e
base=$1; pkgs=$2; framework=$3
mkdir -p classes test-classes aar-x generated-sources/r test-classes/com/android/tools
res=''
for f in aar/*.aar; do
  n=$(basename "$f" .aar); d=aar-x/$n
  mkdir -p "$d"; (cd "$d" && jar xf "../../$f")
  case $n in monitor-*|espresso-*) out=test-classes;; *) out=classes;; esac
  if [ -f "$d/classes.jar" ]; then (cd $out && jar xf "../$d/classes.jar"); fi
  # the old support-library copies and the test AARs bring no resources the app uses
  case $n in support-*|*-28.0.0|runtime-1.1.1|livedata*-1.1.1|viewmodel-1.1.1|monitor-*|espresso-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf classes/META-INF/versions
assets=''; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res $assets -I "$framework" --extra-packages "$pkgs" -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$PWD/resources.ap_" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" \
  > test-classes/com/android/tools/test_config.properties
