#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes on the class path (target/classes)
# and makes R with Debian's aapt from src/main/res and every AAR's res.
# Arguments: <aar dir> <classes dir> <R source dir> <resource apk>
set -e
aars=$1 classes=$2 rdir=$3 apk=$4
res=() pkgs=()
mkdir -p "$classes" "$rdir"
for f in $(find "$aars" -name '*.aar' | sort); do
    d=${f%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$f")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF)
        done
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" --extra-packages "$extra" -F "$apk"
