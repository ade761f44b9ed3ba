#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, and compiles the app's and the AARs' resources with aapt
# into R sources (target/generated-sources/r) and a resource apk for Robolectric (target/res.apk).
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r
res=()
pkgs=()
for a in $t/aar/*.aar; do
    d=${a%.aar}
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $t/classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/res.apk
