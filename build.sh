#!/usr/bin/env bash
# Builds Clientes, then starts MainActivity under Robolectric by running its test.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null || { apt-get update -q; apt-get install -yq aapt; }
[ -d node_modules/@capacitor/android ] || npm i --prefix . --no-save @capacitor/android@4.8.2
C=node_modules/@capacitor/android/capacitor/src/main
T=target
mkdir -p $T/gen $T/assets
echo "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>
$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>\n' \
  androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar \
  androidx.webkit webkit 1.4.0 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar \
  org.robolectric android-all 14-robolectric-10818077 jar junit junit 4.13.2 jar)</dependencies></project>" >$T/pom.xml
mvn -q -f $T/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
for f in $T/lib/*.aar; do unzip -qo $f -d ${f%.aar}; done
sed -i 's/<id name=/<item type="id" name=/' $T/lib/*/res/values/values.xml
cp -r src/main/assets/. $C/assets/. $T/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $(printf -- '-S %s ' src/main/res $C/res $T/lib/*/res) \
  --extra-packages $(grep -ohP 'package="\K[^"]+' $C/AndroidManifest.xml $T/lib/*/AndroidManifest.xml | paste -sd:) \
  -I $T/lib/android-all-*.jar -A $T/assets -J $T/gen -F $T/app.apk
rm $T/gen/mx/solrevex/clientes/R.java
CP=$(ls $T/lib/*.jar $T/lib/*/classes.jar | tr '\n' :)
javac -d $T/classes -cp $CP $(find src/*/java $C/java $T/gen -name '*.java')
java -cp $T/classes:src/test/resources:$CP org.junit.runner.JUnitCore mx.solrevex.clientes.MainActivityTest
