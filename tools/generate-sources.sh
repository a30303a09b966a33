#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path,
# compiles the AIDL files and makes R and the binary resources with Debian's aapt.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes
gen_r=$target/generated-sources/r
gen_aidl=$target/generated-sources/aidl
mkdir -p "$classes" "$gen_r" "$gen_aidl" "$target/aar-res"

# AARs: classes.jar and libs/*.jar go into target/classes; res, rewritten for aapt v1, into target/aar-res.
res_args=(-S src/main/res)
packages=(eu.galsano.preference)
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="fraction">\2%</item>#g' {} +
      for fraction in $(grep -rhoE '<item name="[^"]*" type="fraction">' "$dir/res" | sed -E 's/<item name="([^"]*)".*/\1/'); do
        grep -rl "@dimen/$fraction\b" "$dir/res" | xargs -r sed -i "s#@dimen/$fraction\b#@fraction/$fraction#g"
      done
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# AIDL
for f in $(grep -rl '^interface' src/main/aidl); do
  aidl --lang=java -Isrc/main/aidl -o"$gen_aidl" "$f"
done

# R for the app and every package with resources, and the resources Robolectric reads
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$gen_r" --extra-packages "$extra" -F "$target/resources.ap_"
