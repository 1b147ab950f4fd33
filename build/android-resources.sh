#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, puts their classes on the class path (target/classes, or target/test-classes for
# test-only AARs), and links the app's resources with theirs by aapt into the R classes and
# the resource package that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
rm -rf "$aars/unpacked" "$target/generated-sources/r"
mkdir -p "$aars/unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for scope in main test; do
    [ -d "$aars/$scope" ] || continue
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    for aar in "$aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$aars/unpacked/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt links against API 29: drop what names newer framework attributes.
            rm -rf "$dir"/res/*-v3[0-9]*
            { grep -rl 'android:lStar' "$dir/res" 2>/dev/null || true; } | xargs -r sed -i '/android:lStar/d'
            # Debian's aapt knows ids declared as <item type="id">, not the short <id> tag.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
# The phone-as-key SDK reads the app's resources through its own R class.
packages+=(com.galrebex.phoneaskey.impl)
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -m -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
