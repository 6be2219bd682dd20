#!/usr/bin/env bash
# Build step for Maven (antrun, generate-sources): puts the classes of the unpacked AARs on the
# class paths, makes R for the app and each library with aapt v1, and writes the resource apk and
# test_config.properties that Robolectric reads.
set -euo pipefail
base="$1"
target="$2"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# each AAR into a folder of its own
for kind in aar aar-test aar-classes; do
    for file in "$target/$kind"/*.aar; do
        [ -f "$file" ] || continue
        folder="${file%.aar}"
        [ -d "$folder" ] || unzip -qo "$file" -d "$folder"
    done
done

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$aar/res" ]; then
        # aapt v1 refuses <id name="x"/> in values; it takes the <item type="id"> form
        find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$aar/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages+=("$package")
    fi
done
for aar in "$target"/aar-classes/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
done
for aar in "$target"/aar-test/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.galnotor.videofromphotosmusic
EOF
