#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, puts their classes on the class path (target/classes, or target/test-classes for
# test-only AARs), and links the app's resources (with the tests' own, src/test/res) and theirs
# by aapt into the R classes and the resource package that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
rm -rf "$aars/unpacked"
mkdir -p "$aars/unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
declare -A lib_r
for scope in main test; do
    [ -d "$aars/$scope" ] || continue
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    for aar in "$aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        # The test copy holds the main AARs too.
        [ $scope = test ] && [ -e "$aars/main/$(basename "$aar")" ] && continue
        dir=$aars/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt links against API 29: drop what names newer framework attributes. Debian's aapt
            # knows no <id> tag (written as <item type="id">) and takes a format on a framework
            # attribute inside a declare-styleable for a second definition (constraintlayout 2.x).
            rm -rf "$dir"/res/*-v3[0-9]*
            { grep -rlE 'android:lStar|<id name=|format="[^"]*" name="android:' "$dir/res" || true; } |
                xargs -r sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' \
                    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/'
            # Nor does it see an id that a layout names before the view that declares it.
            { grep -rl '"@id/' "$dir"/res/layout* 2>/dev/null || true; } | xargs -r sed -i 's/"@id\//"@+id\//g'
            res_args+=(-S "$dir/res")
        fi
        if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            lib_r[$pkg]="${lib_r[$pkg]:-} $dir/R.txt"
        fi
    done
done
rdir=$target/generated-sources/r
rm -rf "$rdir" "$target/r-txt"
mkdir -p "$rdir" "$target/r-txt"
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res $([ -d src/test/res ] && echo -S src/test/res) "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -m -J "$rdir" -F "$target/resources.ap_" --output-text-symbols "$target/r-txt"
# Each library's R class: the symbols its R.txt names, with the linked ids.
for pkg in "${!lib_r[@]}"; do
    out=$rdir/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FILENAME == ARGV[1] { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
        !seen[$2 " " $3]++ {
            k = $2 " " $3
            v = (k in val) ? val[k] : ($1 == "int[]" ? "{ }" : "0")
            body[$2] = body[$2] "        public static " $1 " " $3 " = " v ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
            print "}"
        }' "$target/r-txt/R.txt" ${lib_r[$pkg]} > "$out"
done
# The phone-as-key SDK reads the app's resources through its own R class.
mkdir -p "$rdir/com/galrebex/phoneaskey/impl"
sed 's/^package com\.telmeno\.explore;/package com.galrebex.phoneaskey.impl;/' "$rdir/com/telmeno/explore/R.java" \
    > "$rdir/com/galrebex/phoneaskey/impl/R.java"
