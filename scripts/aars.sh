#!/usr/bin/env bash
# Unpacks the .aar libraries that Maven copied into <build dir>/aar, puts their classes into
# <build dir>/classes and compiles their resources with src/main/res through Debian's aapt into R
# classes (<build dir>/generated-sources/r) and <build dir>/resources.ap_ (read by Robolectric).
# Usage: aars.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$(realpath "$aar")")
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && jar xf "$(realpath "$dir/classes.jar")")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
