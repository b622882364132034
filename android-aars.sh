#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/,
# puts their classes on the class paths and makes R (ours and each AAR's) with Debian's aapt.
# $1: the framework-res.apk to link against.
set -euo pipefail
target=target
unpack() { # $1: folder of copied AARs, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        dir=$(dirname "$aar")
        [ -e "$dir/.unpacked" ] && continue
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
        done
        # aapt v1 reads neither <id name="X"/> nor core's android:lStar attribute.
        for values in "$dir"/res/values*/*.xml; do
            [ -e "$values" ] && sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
                -e 's/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g' "$values"
        done
        touch "$dir/.unpacked"
    done
}
unpack "$target/aars" "$target/classes"
[ -d "$target/test-aars" ] && unpack "$target/test-aars" "$target/test-classes"

res=(-S src/main/res)
packages=()
for dir in "$target"/aars/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r" "$target/android"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
