#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries' classes into
# target/classes, links the app's and the libraries' resources with Debian's aapt into
# target/resources.ap_ (the resource package Robolectric loads), writes R.java files
# (final ids) to target/generated-sources/r and the test_config.properties Robolectric reads.
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=com.player.sc
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  unzip -q -o "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    # exit 1 only warns (an empty jar, a duplicate entry)
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$t/classes" || [ $? -eq 1 ]; }
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # Debian's aapt predates the <id> tag: write it as an id item
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$x/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    packages=$packages:$pkg
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# the tests' skin package (files/template/NAME.skin): only bg_app differs from the app's
aapt package -f -M "$base/src/test/skin/AndroidManifest.xml" -S "$base/src/test/skin/res" -I "$framework" -F "$t/test.skin"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.origjoy.local.ktv
PROPS
