#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs (classes onto the class path, resources
# for aapt), make R and the resource package with Debian's aapt, build the app's native library,
# and write Robolectric's test config.
# Arguments: build dir, main AARs (path list), test AARs (path list).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1; main_aars=${2:-}; test_aars=${3:-}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/native" "$root/src/main/assets"

unpack() { # aar, classes dir; prints the unpacked folder
  local aar=$1 dest
  dest="$out/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dest" ]; then
    mkdir -p "$dest" && unzip -qo "$aar" -d "$dest"
    if [ -d "$dest/res" ]; then
      # aapt v1: no <id name=.../>, no format= on android: attrs, forward @id references
      find "$dest/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$dest/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  echo "$dest"
}

res_args=(); packages=ads.ui
IFS=: read -r -a mains <<< "$main_aars"
for aar in "${mains[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$out/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
IFS=: read -r -a tests <<< "$test_aars"
for aar in "${tests[@]}"; do
  [ -n "$aar" ] || continue
  case ":$main_aars:" in *":$aar:"*) continue;; esac
  unpack "$aar" "$out/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" -A "$root/src/main/assets" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --custom-package caz.cartoon.jalvevia --extra-packages "$packages" \
  -S "$root/src/main/res" "${res_args[@]}"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=caz.cartoon.jalvevia
PROPS

gcc -shared -fPIC -o "$out/native/libjalvevia.so" "$root/src/main/c/jalvevia.c"
