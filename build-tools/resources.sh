#!/usr/bin/env bash
# Compiles the app's res/ with the AARs' res/ by aapt2 and links them against Debian's
# framework-res.apk: target/resources.ap_ for Robolectric and the R classes of every package the
# code imports, and of each library, in target/generated-sources/r.
# Usage: resources.sh <project root> <unpacked AARs folder> <app target folder>
set -euo pipefail
root=$1; aars=$2; target=$3
framework=/usr/share/android-framework-res/framework-res.apk
out="$target/aapt2"; gen="$target/generated-sources/r"
mkdir -p "$out/libs" "$gen"
# The R packages the code imports besides the manifest's own.
packages="account:app:app.mapper:app.res:com.appsflyer:com.ellaria.easypay:components:designsystem:res:resources:stateview"
libs=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip="$out/libs/$name.zip"
    if [ ! -f "$zip" ]; then
      # API 29's framework lacks attributes that newer libraries name (android:lStar, the folders
      # for API 30 and up), and its aapt2 reads no <macro>.
      copy="$out/res-copy/$name"; rm -rf "$copy"; mkdir -p "$copy"; cp -r "$dir/res/." "$copy/"
      { grep -rl 'android:lStar' "$copy" || true; } | xargs -r sed -i '/android:lStar/d'
      find "$copy" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      python3 "$root/build-tools/inline-macros.py" "$copy"
      aapt2 compile --dir "$copy" -o "$zip"
    fi
    libs+=(-R "$zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done
rm -f "$out/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$out/app.zip"
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libs[@]}" -R "$out/app.zip" --java "$gen" --extra-packages "$packages" \
  -o "$target/resources.ap_"
python3 "$root/build-tools/restore-lstar.py" "$gen"
