#!/bin/bash
# Starts the app under Robolectric (its host here) with the server stand-in
# (stubs/server/ContentServer.java on port 8080): prints the texts of the home screen and writes
# target/screenshot.png.
cd "$(dirname "$0")/.." || exit 1
exec mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dphotosuit.server=http://localhost:8080/ "$@"
