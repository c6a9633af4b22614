#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and links the resources with Debian's aapt:
# R.java for the app package and for every library package with resources, the resource
# table for Robolectric, and Robolectric's test_config.properties.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
base=$(pwd)
t=${2:-$base/target}
app=stray.kids.kpop.coloring.paint.by.number
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

unpack() { # $1: folder of AARs, $2: classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qqo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

res_args=()
packages=()
for dir in "$t"/aar-x/*; do
  [ -d "$dir/res" ] && [ -s "$dir/R.txt" ] || continue
  case "$(basename "$dir")" in monitor-*|core-1.*-test*) continue;; esac
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ -d src/main/assets ] || mkdir -p src/main/assets
link() {
  aapt package -f -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
    -I "$framework" -A src/main/assets "$@"
}
link -F "$t/resources.ap_" -J "$t/generated-sources/r"
for p in "${packages[@]}"; do
  [ "$p" = "$app" ] && continue
  mkdir -p "$t/generated-sources/r/$p"
  link --custom-package "$p" -J "$t/generated-sources/r/$p" --non-constant-id
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app
CFG
