#!/usr/bin/env bash
# Compiles the AARs' and the app's resources with aapt2 and links them against Debian's framework-res.apk into
# target/resources.ap_ and R classes for the app and every library package; writes Robolectric's test_config.
set -e
cd "$(dirname "$0")"
T=$PWD/target; A=../libs/target/aarx; FLAT=$T/flat
rm -rf "$FLAT" "$T/generated-sources/r"; mkdir -p "$FLAT" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
RES=(); PKGS=()
for d in $A/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] || continue
  aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
  RES+=(-R "$FLAT/$n.zip")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir ../src/main/res -o "$FLAT/app.zip"
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml "${RES[@]}" -R "$FLAT/app.zip" --auto-add-overlay \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.jalsatra.goparking
PROPS
