#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (the
# androidx.test ones, which only Robolectric uses, to target/test-classes), and aapt makes R for
# the app and for each library with resources, plus target/resources.ap_ for Robolectric.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target/aars-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_args=() packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  unzip -q -o "$aar" -d "$dir"
  classes=target/classes
  case $name in androidx.test*) classes=target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  case $name in androidx.*) continue ;; esac      # androidx res clashes with the support library's
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" -J target/generated-sources/r -F target/resources.ap_
