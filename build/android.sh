#!/usr/bin/env bash
# Puts the AARs' classes on the class path, links the resources with Debian's aapt (R with final ids and
# the resource APK that Robolectric reads), generates the view bindings and writes Robolectric's test config.
set -euo pipefail
t=target
x=$t/aar-x
rm -rf $x $t/generated-sources/r $t/generated-sources/binding
mkdir -p $x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for a in $t/aar/*.aar; do
    n=$(basename "$a" .aar)
    d=$x/$n
    unzip -q -o "$a" -d "$d"
    case $n in
        monitor|espresso-idling-resource) c=$t/test-classes ;;
        *) c=$t/classes ;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$c"; fi
    done
    if [ "$c" = $t/classes ] && [ -d "$d/res" ]; then
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -F $t/app-res.apk
java build/Bindings.java src/main/res/layout $t/generated-sources/binding
top=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/app-res.apk
android_custom_package=yebei.yuio.qwe
END
