#!/usr/bin/env bash
# Build step (generate-sources): unpacks each AAR that Maven copied to target/aar-files
# (classes.jar onto the class path through target/classes, res/ for aapt), then runs
# Debian's aapt to make R for the app (and for the libraries that read their own R)
# and the resource package that Robolectric loads.
set -euo pipefail
target="$1"; aapt="$2"; framework="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
for f in "$target"/aar-files/*.aar; do
  name="$(basename "$f" .aar)"
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$f")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
    rm -rf "$target/classes/META-INF/MANIFEST.MF"
    touch "$dir/.done"
  fi
done
# apklibs (viewpagerindicator): sources are compiled with the app, res go to aapt. Its
# IcsLinearLayout hides a method that LinearLayout made protected after it was written,
# so that one declaration is widened to compile against the current Android jar.
extra=()
packages=()
mkdir -p "$target/generated-sources/apklib"
for f in "$target"/aar-files/*.apklib; do
  [ -e "$f" ] || continue
  name="$(basename "$f" .apklib)"
  dir="$target/apklib/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$f")
    cp -r "$dir/src/." "$target/generated-sources/apklib/"
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
      "$target/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
    touch "$dir/.done"
  fi
  extra+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Libraries whose classes read their own R
for lib in recyclerview-v7 circleimageview support-compat; do
  d=$(ls -d "$target"/aar/*."$lib"-* 2>/dev/null | head -1 || true)
  if [ -n "$d" ] && [ -d "$d/res" ]; then
    extra+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
pk=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${extra[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  ${pk:+--extra-packages "$pk"} \
  -J "$target/generated-sources/r" \
  -F "$target/kxtxmember.ap_"
