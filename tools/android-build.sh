#!/usr/bin/env bash
# The Android steps of the Maven build, run by exec-maven-plugin before compiling: puts the classes
# of every AAR on the class path, patches the libraries' res/ where it uses what only aapt2 accepts,
# and runs Debian's aapt once to write R.java (app and library packages) and the resources apk
# that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
main_aars=$(tr ':' '\n' < "$T/aars-main.txt")
all_aars=$(tr ':' '\n' < "$T/aars-test.txt")

# Classes: main AARs into target/classes, the test-only ones (androidx.test) into test-classes.
for aar in $all_aars; do
    d="$T/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    out="$T/test-classes"
    grep -qxF "$aar" <<<"$main_aars" && out="$T/classes"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
done

# Resources of the main AARs, in pom order (later -S directories are overlays).
res_args=()
packages=()
for aar in $main_aars; do
    d="$T/aars/$(basename "$aar" .aar)"
    [ -d "$d/res" ] || continue
    find "$d/res" -maxdepth 1 -type d | { grep -E -- '-v(3[0-9]|[4-9][0-9])$' || true; } | xargs -r rm -rf
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        BEGIN { %m = (); }
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
        s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
        s{"\@id/}{"\@+id/}g if $ARGV =~ m{/layout[^/]*/};'
    # <macro> is aapt2 only: inline each value where @macro/ names it, then drop the definitions.
    macros=$(find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }')
    if [ -n "$macros" ]; then
        printf '%s\n' "$macros" > "$T/macros.tsv"
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
            BEGIN { local $/ = "\n"; open(my $f, "<", "'"$T"'/macros.tsv"); while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v; } }
            s{<macro name="[^"]+">[^<]*</macro>}{}g;
            1 while s{\@macro/([\w.]+)}{$m{$1}}g;'
    fi
    res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.test.firemsg
PROPS
