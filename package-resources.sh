#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aar, puts
# their classes on the class path, and compiles src/main/res with every AAR's res/ and the assets
# into target/resources.ap_ with aapt, writing the R classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

unpack() { # aar, folder for its classes
    local d=$t/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$d"
}

res=(-S src/main/res)
packages=com.cylatra.template:com.cylatra.mechanic:com.cylatra.lwm
for aar in $t/aar/main/*.aar; do
    d=$(unpack "$aar" $t/classes)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
for aar in $t/aar/test/*.aar; do   # test-only AARs, such as Robolectric's androidx.test
    [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes > /dev/null
done

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
