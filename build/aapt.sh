#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class paths (androidx.test's
# on the tests' only), makes the resources APK and every R.java with Debian's aapt, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
res=(-S src/main/res)
packages=
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    classes=$target/classes
    case "$aar" in */monitor-*|*/espresso-*) classes=$target/test-libs ;; esac
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$classes"; fi
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "${packages#:}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renratia.alltipsyug
PROPS
