#!/usr/bin/env bash
# Puts the support library's AARs on the class path and makes R and the resource package with aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf aar gen && mkdir -p aar gen classes test-classes
res=() packages=()
unpack() { # unpack AAR DIR: its classes go into DIR
  local d="aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
}
for a in aars/*.aar; do
  unpack "$a" classes
  d="aar/$(basename "$a" .aar)"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
for a in test-aars/*.aar; do
  if [ ! -e "aars/$(basename "$a")" ]; then unpack "$a" test-classes; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I "$framework" -J gen -F res.ap_ --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
# src/main/java holds these nested classes of two library R classes by hand; public.xml keeps their numbers.
perl -0pi -e 's/\n    public static final class style \{.*?\n    \}//s' gen/android/support/v7/cardview/R.java
perl -0pi -e 's/\n    public static final class dimen \{.*?\n    \}//s' gen/android/support/v7/recyclerview/R.java
