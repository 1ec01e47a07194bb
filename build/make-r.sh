#!/bin/sh
# Unzips each AAR Maven copied, puts its classes into the class folder, and makes R with Debian's aapt
# from the app's resources and the AARs' resources.
# usage: make-r.sh <aar dir> <R source dir> <class dir> <resources.ap_> <framework-res.apk>
set -e
aars=$1 rdir=$2 classes=$3 apk=$4 framework=$5
res_args="" packages=""
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # unzip exits 11 when a jar holds nothing but META-INF (some AARs carry no classes)
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$classes" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
    done
  fi
  # the AndroidX AARs (brought by Firebase and Robolectric) repeat the support library's attributes
  # in another format: the app uses the support library, so only their classes are taken
  case $(basename "$dir") in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res_args \
  -I "$framework" -J "$rdir" -F "$apk" --extra-packages "${packages#:}"
