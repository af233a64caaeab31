#!/usr/bin/env bash
# Makes R (for the app and for every unpacked AAR that has resources) and the resource APK
# with Debian's aapt, and tells Robolectric where the manifest, the APK and the assets lie.
set -euo pipefail
target=$(realpath "$1")
mkdir -p "$target"
top=$(pwd)
gen="$target/generated-sources/r"
# each AAR: unpacked once into target/aar/NAME, its classes (and libs/*.jar) into target/classes
mkdir -p "$target/aar" "$target/classes"
for file in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] && continue
  unzip -q -o "$file" -d "$dir"
  # Debian's aapt reads the older spelling only: <id name=…/> as <item type="id" …/>,
  # and a framework attr in a styleable without a format of its own
  [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  # and an id that a layout names before the view that declares it
  [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" 2>/dev/null || true
  done
done
rm -rf "$gen"
mkdir -p "$gen" "$target/generated-test-resources/com/android/tools" "$top/src/main/assets"
res=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# and the app's ad module, whose view bindings read its own R
packages+=(com.google.android.ads.nativetemplates)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$top/src/main/assets
PROPS
