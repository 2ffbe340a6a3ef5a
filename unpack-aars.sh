#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the aars that copy-dependencies put in target/aars
# (classes into target/classes) and target/test-aars (into target/test-classes), then makes R for
# the app and every aar package, and the resource apk Robolectric reads, with Debian's aapt.
set -euo pipefail
target=$1
rdir=$2
base=$(cd "$(dirname "$0")" && pwd)
res=()
pkgs=()
unpack() { # aar folder, classes folder
    for aar in "$target/$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            # aapt v1 knows no <id name="x"/> shorthand in values files.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
        fi
    done
}
unpack aars "$target/classes"
unpack test-aars "$target/test-classes"
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -S "$base/src/main/res" \
    -J "$rdir" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F "$target/resources.ap_"
