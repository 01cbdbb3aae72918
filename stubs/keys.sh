#!/bin/bash
# Certificate of the replacement for the app's web servers (stubs/servers/AppServers.java):
# a self-signed key for its three host names, and a trust store holding its certificate,
# which the tests and the start command hand to the JVM (javax.net.ssl.trustStore).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/stubs
[ -f $out/trust.p12 ] && exit 0
mkdir -p $out
keytool -genkeypair -keystore $out/server.p12 -storetype PKCS12 -storepass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=www.transit-data.example" \
  -ext "SAN=dns:www.transit-data.example,dns:www.transit-times.example,dns:www.bus-map.example"
keytool -exportcert -keystore $out/server.p12 -storepass changeit -alias server -file $out/server.cer
keytool -importcert -noprompt -keystore $out/trust.p12 -storetype PKCS12 -storepass changeit -alias server -file $out/server.cer
