#!/usr/bin/env bash
# Unpacks the libraries' AARs (listed in order by dependency:list) into the build and runs aapt once:
# classes go to classes/ (test-scoped AARs to test-classes/), R and the resource table to generated-sources/r
# and resources.ap_. Rewrites in the unpacked copies what Debian's aapt v1 cannot read.
set -euo pipefail
out=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_dirs=() packages=()
while read -r line; do
  coords=${line%%:/*} path=/${line#*:/}
  path=${path%% *}
  [[ $path == *.aar ]] || continue
  IFS=: read -r group artifact type version scope <<< "$coords"
  dir=$out/aar/$group.$artifact
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$path" -d "$dir"
    dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9]|[0-9]{3,})' -exec rm -rf {} +
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
        s{<attr name="(android:[^"]*)" format="[^"]*"}{<attr name="$1"}g;
        s{<dimen name="([^"]*)">([-0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
      ' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    fi
    touch "$dir/.done"
  fi
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done < "$out/libraries.txt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  -S "$root/src/main/res" "${res_dirs[@]}" --extra-packages "$extra"
