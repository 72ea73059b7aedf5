// Stand-in for Universal-Image-Loader's file-name generator for the disk cache (obfuscated name);
// the app only hands it to the configuration builder.
package com.a.a.a.a.b;

public class b {
}
