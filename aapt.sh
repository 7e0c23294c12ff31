#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar (target/aar-test),
# puts their classes in target/classes (target/test-classes) and compiles the app's resources with
# theirs into target/resources.ap_ and the R classes of the app and of each library.
set -e
cd "$(dirname "$0")"
res=(); pkgs=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
  dir=${aar%.aar}
  out=target/classes; [[ $aar == target/aar-test/* ]] && out=target/test-classes
  mkdir -p "$dir" "$out"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Robolectric finds the compiled resources and the manifest through this file.
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cc.renretia.android.guideBookLib
EOF
