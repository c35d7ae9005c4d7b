#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the app's resources with Debian's aapt.
# Called by Maven in generate-sources with the build directory; reads the AAR lists that
# maven-dependency-plugin:build-classpath wrote there.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
work=$out/android
mkdir -p "$work/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"

unpack() { # aar, destination of its classes
  local aar=$1 dest=$2 dir=$work/aars/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then # aapt1 cannot read some newer resource forms
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ ! -d "$dir/classes" ]; then
    mkdir -p "$dir/classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes"
    done
    rm -f "$dir/classes/META-INF/MANIFEST.MF"
    old=$(grep -rl --include='*.class' 'android/support/' "$dir/classes" || true)
    [ -z "$old" ] || java "$top/scripts/Jetify.java" $old
  fi
  cp -r "$dir/classes/." "$dest/"
  return 0
}

IFS=: read -r -a main_aars < "$work/aar-main.txt" || true
IFS=: read -r -a test_aars < "$work/aar-test.txt" || true
res_args=(); pkgs=()
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$out/classes"
  dir=$work/aars/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":${main_aars[*]}:" in *"$aar"*) continue ;; esac
  unpack "$aar" "$out/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$top/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/aapt" -F "$work/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=com.solnevik.aiphoto
PROPS
