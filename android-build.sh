#!/usr/bin/env bash
# Maven puts no AAR on a class path and the registries serve no Android SDK, so this does the
# Android part of the build (pom.xml runs it before compiling): it unpacks the AARs that Maven
# copied to target/aar, puts their classes on the class path, and links the app's resources with
# theirs through aapt into R.java for every package and target/app.ap_, the resource package that
# Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
shopt -s nullglob
t=target gen=target/generated-sources/r
res=(-S src/main/res) pkgs=()
rm -rf $t/aar/unpacked
mkdir -p $gen $t/classes $t/test-classes/com/android/tools
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $t/aar/$kind/*.aar; do
    d=$t/aar/unpacked/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  done
done
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralsario.worldtimeconverter
PROPS
