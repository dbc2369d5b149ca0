#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy-dependencies has copied every AAR dependency to
#   target/aars/compile/*.aar  and  target/aars/test/*.aar
# It
#   1. explodes each AAR and unzips its classes.jar (and libs/*.jar) into target/classes
#      (compile scope) or target/test-classes (test scope), so they are on the class paths,
#   2. runs aapt once: R.java for the app package, for every AAR package that has resources
#      and for the in-house and replaced library packages whose code reads its own R
#      (--extra-packages), into target/generated-sources/r, and the resource apk
#      target/resources.ap_ that Robolectric reads,
#   3. writes target/test-classes/com/android/tools/test_config.properties, through which
#      Robolectric finds the manifest, the resource apk and the package.
# Usage: android-prep.sh <project.basedir> <project.build.directory> <framework-res.apk> <app package>
set -euo pipefail
base=$1 out=$2 framework=$3 app_pkg=$4
aars=$out/aars gen=$out/generated-sources/r

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$out/classes" "$out/test-classes"
res_args=() pkgs=()
for scope in compile test; do
  [ -d "$aars/$scope" ] || continue
  [ "$scope" = compile ] && dest=$out/classes || dest=$out/test-classes
  for aar in "$aars/$scope"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    # resources: only main (compile-scope) libraries go into the app's resource table
    if [ "$scope" = compile ] && [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      case " ${pkgs[*]-} " in *" $pkg "*) ;; *) pkgs+=("$pkg");; esac
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
  done
done

# R packages with no AAR here: the in-house libraries, the data binding runtime replacement
# and the replaced libraries whose code reads its own R. (com.solnorio.android.common.R is a
# checked-in class with fixed ids: no R is made for that package.)
pkgs+=(com.solnorio.android.support.library com.lorrivex.sunflower.uniqueadapter.library
  com.android.databinding.library com.lxj.xpopup com.zhy.view.flowlayout com.haozhang.lib)

# The replacements' own resources, after the app's.
[ -d "$base/stubs/res" ] && res_args=(-S "$base/stubs/res" "${res_args[@]}")

# The app's assets go into the apk: Robolectric reads them from there.
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
# The app's res comes first: for a resource defined twice the left-most -S wins.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  --custom-package "$app_pkg" --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"

cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
printf '%s\n' "android_merged_manifest=$base/src/main/AndroidManifest.xml" \
  "android_resource_apk=$out/resources.ap_" \
  "android_custom_package=$app_pkg" > "$cfg/test_config.properties"

echo "android-prep: $(ls "$aars"/*/*.aar | wc -l) AARs, R for $app_pkg:$extra, $out/resources.ap_"
