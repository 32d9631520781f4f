#!/usr/bin/env bash
# Links the app's res/ with the unpacked AARs' res/ using Debian's aapt (called from the pom):
# one R.java per package (app and each library whose code reads its own R), the resource apk,
# and the test_config.properties that Robolectric reads.
set -euo pipefail
base="$1"; target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"; gen="$target/generated-sources/r"
manifest="$base/src/main/AndroidManifest.xml"
unpack() { # AAR files of $1 into one folder each under $2
  for f in "$1"/*.aar; do
    d="$2/$(basename "$f" .aar)"
    [ "$d/.done" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f" && touch .done)
  done
}
unpack "$target/aar-files" "$aars"
unpack "$target/test-aar-files" "$target/test-aars"
app_pkg=com.digitalchargingsolutions.chargenow.mini
res=(-S "$base/src/main/res")
pkgs=("$app_pkg")
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
if [ -f "$target/resources.ap_" ] && [ -z "$(find "$base/src/main/res" "$manifest" "$target/aars" -newer "$target/resources.ap_" -print -quit)" ]; then
  exit 0  # up to date
fi
rm -rf "$gen"; mkdir -p "$gen"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/$p"
  aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${res[@]}" \
    --custom-package "$p" -J "$gen/$p" >/dev/null
done
assets="$base/src/main/assets"; mkdir -p "$target/empty-assets"; [ -d "$assets" ] || assets="$target/empty-assets"
aapt package -f --auto-add-overlay -M "$manifest" -I "$fw" "${res[@]}" -A "$assets" -F "$target/resources.ap_"
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=$app_pkg
CFG
