#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and compiles
# src/main/res with Debian's aapt against framework-res.apk and the AARs' res. The committed R.java
# stays the app's R: its ids are handed to aapt as public.xml, and aapt's own app R is checked against it.
set -euo pipefail
fw=$1
t=$2
cd "$(dirname "$0")"
app=com/selvefen/agent
rm -rf $t/aar $t/gen-res $t/generated-sources/r
mkdir -p $t/aar $t/gen-res/values $t/generated-sources/r $t/classes $t/test-classes

# Unpacks each AAR of a class-path list once; its jars go into the given classes folder.
unpack() {
  local aar d
  for aar in $(tr ':' ' ' < "$1"); do
    d=$t/aar/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    echo "$d" >> $t/aar/order.$3
  done
}
: > $t/aar/order.main
: > $t/aar/order.test
unpack $t/aars.txt $t/classes main
unpack $t/test-aars.txt $t/test-classes test

# aapt v1 cannot read some newer resource forms: rewrite them in the unpacked copies.
res_args=()
packages=()
while read -r d; do
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="android:/<attr name="android:/g;
    s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
    s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;' {} +
  res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done < $t/aar/order.main
# Ids that library layouts name before they are declared.
cat $t/aar/*/res/layout*/*.xml 2>/dev/null | perl -ne 'print "$1\n" while /"\@id\/(\w+)"/g' | sort -u |
  perl -e 'print "<resources>\n"; while (<>) { chomp; print "<item type=\"id\" name=\"$_\"/>\n" } print "</resources>\n"' \
  > $t/gen-res/values/library_ids.xml

# public.xml from R.java: one entry for each resource that res/ or a library defines, and every id.
dirs="src/main/res $(sed 's|$|/res|' $t/aar/order.main | tr '\n' ' ')"
perl -e '
  my @res = @ARGV;
  my %values; my %styles;
  for my $f (map { glob("$_/values*/*.xml") } @res) {
    open my $h, "<", $f or die; local $/; my $x = <$h>;
    while ($x =~ /<(\w[\w-]*)\s+name="([^"]+)"(?:\s+type="(\w+)")?/g) {
      my ($tag, $name, $type) = ($1, $2, $3);
      $tag = $type if $tag eq "item" && $type;
      $tag = "array" if $tag =~ /-array$/;
      if ($tag eq "style") { (my $k = $name) =~ s/\./_/g; $styles{$k} = $name; }
      $values{"$tag/$name"} = 1;
    }
  }
  open my $r, "<", "src/main/java/com/selvefen/agent/R.java" or die;
  my ($type, @public, @ids);
  while (<$r>) {
    $type = $1 if /class (\w+) \{/;
    next unless /int (\w+) = (0x[0-9a-f]+);/;
    my ($name, $id) = ($1, $2);
    if ($type eq "id") { push @ids, $name; }
    elsif ($type eq "style") { next unless $styles{$name}; $name = $styles{$name}; }
    elsif (!$values{"$type/$name"} && !grep { my @g = glob("$_/$type*/$name.*"); @g } @res) { next; }
    push @public, "<public type=\"$type\" name=\"$name\" id=\"$id\"/>";
  }
  print "<resources>\n", (map { "<item type=\"id\" name=\"$_\"/>\n" } @ids), (map { "$_\n" } @public), "</resources>\n";
' $dirs > $t/gen-res/values/public.xml

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res -S $t/gen-res "${res_args[@]}" \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_

# The committed R.java is the app's R: every id aapt gave must equal it.
perl -e '
  sub ids { my %m; my $t; open my $h, "<", shift or die; while (<$h>) { $t = $1 if /class (\w+)/; $m{"$t.$1"} = lc $2 if /int (\w+)\s*=\s*(0x[0-9a-fA-F]+);/ } %m }
  my %given = ids("src/main/java/com/selvefen/agent/R.java"); my %made = ids(shift);
  my @bad = grep { exists $made{$_} && $made{$_} ne $given{$_} } sort keys %given;
  die "R.java ids differ from aapt: @bad\n" if @bad;
' $t/generated-sources/r/$app/R.java
rm $t/generated-sources/r/$app/R.java
